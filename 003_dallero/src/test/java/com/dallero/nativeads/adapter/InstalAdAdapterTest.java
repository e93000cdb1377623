/*
 * Checks InstalAdAdapter against a stub ad server. IntervalAdStrategy(1, 2) mixes ad rows into the
 * six plain rows at positions 1, 4 and 7, for 9 rows in all. One holder factory serves a unit that
 * loads and the other a unit the server answers with status 500. Holder logs each callback as its
 * position plus the event into events. The assertions read that log to check row mapping, binding,
 * reuse of a loaded ad, recycled views and destroy.
 */
package com.dallero.nativeads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallero.common.AdParametersBuilder;
import com.dallero.common.Constants;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;
import com.dallero.common.Await;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstalAdAdapterTest {
    /**
     * Static, since Holder is a static class that the factory receives only as a class object; the
     * constructor clears it before each test.
     */
    static final List<String> events = new ArrayList<>();

    public static class Holder extends InstalAdViewHolder {
        TextView title;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void init(View view) {
            title = view.findViewById(android.R.id.text1);
        }

        @Override
        public void onStartLoading() {
            events.add(getPosition() + " loading");
        }

        @Override
        public void onLoad(NativeResponse response) {
            title.setText(response.getTitle());
            events.add(getPosition() + " " + response.getTitle());
        }

        @Override
        public void onFail(NativeErrorCode errorCode) {
            events.add(getPosition() + " " + errorCode);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final StubAdServer server = new StubAdServer();

    public InstalAdAdapterTest() throws Exception {
        // Set in the constructor, which JUnit runs once per test, so every ad request reaches this
        // test's own stub server.
        Constants.HOST = server.getUrl();
        events.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mixesAdRowsIntoThePlainRowsAndBindsThem() throws Exception {
        // Makes the second factory's unit fail, so the ad at position 4 ends in SERVER_ERROR.
        server.answer("unit-down", 500, "");
        ArrayAdapter<String> rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                List.of("row 0", "row 1", "row 2", "row 3", "row 4", "row 5"));
        InstalAdAdapter adapter = new InstalAdAdapter(context, rows, new IntervalAdStrategy(1, 2),
                new InstalAdViewHolderFactory("unit-ok", Holder.class),
                new InstalAdViewHolderFactory("unit-down", Holder.class));
        adapter.setAdParameters(new AdParametersBuilder().setKeywords("news").build());
        FrameLayout parent = new FrameLayout(context);

        assertEquals(9, adapter.getCount());
        assertTrue(adapter.getItem(1) instanceof AdResponseWrapper);
        assertEquals("row 2", adapter.getItem(3));
        assertEquals("row 5", adapter.getItem(8));
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals("row 3", ((TextView) adapter.getView(5, null, parent)).getText().toString());

        View adRow = adapter.getView(1, null, parent);
        adapter.getView(4, null, parent);
        // Two loading events come first, then the two outcomes in whichever order their answers
        // arrive, hence containsAll rather than an exact list.
        Await.until(() -> events.size() == 4);
        assertEquals(List.of("1 loading", "4 loading"), events.subList(0, 2));
        assertTrue(events.containsAll(List.of("1 Ad 1 for unit-ok", "4 SERVER_ERROR")));
        assertEquals("Ad 1 for unit-ok", ((TextView) adRow.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(server.getRequests().get(0).contains("&keywords=news"));

        // Rebinding position 1 on its own view reports the loaded ad at once, with no loading
        // event and no new wait.
        adapter.getView(1, adRow, parent);
        assertEquals("1 Ad 1 for unit-ok", events.get(4));

        // A view made for position 7 is reused for position 1. After the third request and a 500
        // ms settle, the last event and the title must still be position 1's ad, so the late
        // answer for position 7 never lands on the view.
        View recycled = adapter.getView(7, null, parent);
        adapter.getView(1, recycled, parent);
        Await.until(() -> server.getRequests().size() == 3);
        Await.settle(500);
        assertEquals("1 Ad 1 for unit-ok", events.get(events.size() - 1));
        assertEquals("Ad 1 for unit-ok", ((TextView) recycled.findViewById(android.R.id.text1)).getText().toString());

        // After destroy, a fresh view for position 4 still logs loading, but no outcome follows
        // within 300 ms.
        adapter.destroy();
        adapter.getView(4, null, parent);
        Await.settle(300);
        assertEquals("4 loading", events.get(events.size() - 1));
    }
}
