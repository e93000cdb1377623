/*
 * Holds the tests every AdAdapter version must pass; subclasses supply only wrap. Each test wraps
 * six plain rows with an IntervalAdStrategy, drives getView, and reads the events that Holder logs
 * as position plus callback. Constants.HOST points at a stub ad server, so each ad row's request
 * can be answered, failed or counted.
 */
package com.dallero.nativeads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallero.common.Await;
import com.dallero.common.Constants;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What every AdAdapter version does; each version's test wraps the rows in its own AdAdapter.
 */
public abstract class AdAdapterContract {
    /**
     * Static, so Holder, a static class that each version's adapter creates, can write to it; the
     * constructor clears it before each test.
     */
    protected static final List<String> events = new ArrayList<>();

    protected static class Holder extends AdViewHolder {
        @Override
        public void onStartLoading(View inflatedView) {
            events.add(getPosition() + " loading");
        }

        @Override
        public void onLoad(View inflatedView, NativeResponse response) {
            ((TextView) inflatedView.findViewById(android.R.id.text1)).setText(response.getTitle());
            events.add(getPosition() + " " + response.getTitle());
        }

        @Override
        public void onFail(View inflatedView, NativeErrorCode errorCode) {
            events.add(getPosition() + " " + errorCode);
        }
    }

    private final StubAdServer server = new StubAdServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayAdapter<String> rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
            List.of("row 0", "row 1", "row 2", "row 3", "row 4", "row 5"));
    private final FrameLayout parent = new FrameLayout(context);

    protected AdAdapterContract() throws Exception {
        Constants.HOST = server.getUrl();
        events.clear();
    }

    protected abstract BaseAdapter wrap(Context context, BaseAdapter rows, int adLayoutResId, AdStrategy adStrategy);

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mixesAdRowsIntoThePlainRowsAndBindsTheServedAd() throws Exception {
        // One row before the first ad and one ad every two rows after gives the six rows ads at
        // positions 1, 4 and 7, for 9 rows in all.
        BaseAdapter adapter = wrap(context, rows, android.R.layout.simple_list_item_2, new IntervalAdStrategy(1, 2, "unit-1"));

        assertEquals(9, adapter.getCount());
        assertEquals("row 2", adapter.getItem(3));
        // A plain row keeps its own id, here 2 for row 2, while the ad row at position 4 takes an
        // id far above any plain row's.
        assertEquals(2, adapter.getItemId(3));
        assertEquals("row 5", adapter.getItem(8));
        assertEquals(10000000004L, adapter.getItemId(4));
        // An ad row reports view type 1.
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals("row 3", ((TextView) adapter.getView(5, null, parent)).getText().toString());

        View adRow = adapter.getView(1, null, parent);
        Await.until(() -> events.size() == 2);
        assertEquals(List.of("1 loading", "1 Ad 1 for unit-1"), events);
        assertEquals("Ad 1 for unit-1", ((TextView) adRow.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(server.getRequests().get(0).startsWith(Constants.AD_HANDLER + "?ad_unit_id=unit-1&"));
    }

    @Test
    public void aRecycledAdViewShowsOnlyItsNewRowAndAFailedRowTriesAgain() throws Exception {
        server.answer("unit-f", 500, "");
        // Ad units rotate in order over the ad rows. Position 1 asks unit-a, and positions 4 and 7
        // ask unit-f, which fails.
        BaseAdapter adapter = wrap(context, rows, android.R.layout.simple_list_item_2,
                new IntervalAdStrategy(1, 2, "unit-a", "unit-f", "unit-f"));

        // One view is bound to positions 1, 4 and 7 in turn. All three requests go out, but only
        // the last binding, position 7, may report its outcome.
        View adView = adapter.getView(1, null, parent);
        adapter.getView(4, adView, parent);
        adapter.getView(7, adView, parent);
        Await.until(() -> server.getRequests().size() == 3);
        Await.settle(500);
        // Back on position 1, the loaded ad shows at once with no loading event. Position 4, whose
        // earlier request failed unseen, loads again and fails again.
        adapter.getView(1, adView, parent);
        adapter.getView(4, adView, parent);
        // Waits for at least seven events; the exact list then shows that no late outcome for
        // position 1 or 4 slipped in.
        Await.until(() -> events.size() >= 7);
        assertEquals(List.of("1 loading", "4 loading", "7 loading", "7 SERVER_ERROR",
                "1 Ad 1 for unit-a", "4 loading", "4 SERVER_ERROR"), events);
    }
}
