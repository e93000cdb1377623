/*
 * Drives NativeResponse end to end on Robolectric. registerView starts impression tracking on the
 * main looper, whose fake clock the tests advance with idleFor, and a click resolves the
 * destination on the stub server and opens it. The first test also checks that unregisterView and
 * destroy stop clicks from doing anything and that the tracker is hit only once. The second checks
 * that hiding the view restarts the visibility clock.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dallero.common.util.ConnectionManager;
import com.dallero.common.Await;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeResponseTest {
    private final StubAdServer server = new StubAdServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Requires 50 percent of the view to stay visible for 1000 ms without a break.
     */
    private final NativeResponse response = new NativeResponse(new NativeAd() {
        public NativeScreenShot[] getScreenshots() { return null; }
        public String getIconImageUrl() { return null; }
        // The test expects this URL to redirect to /landing?ad=7 on the same server.
        public String getClickDestinationUrl() { return server.getUrl() + "/click?ad=7"; }
        public String getCallToAction() { return "Open"; }
        public String getTitle() { return "Title"; }
        public String getText() { return null; }
        public String getPromoText() { return null; }
        public Float getRating() { return null; }
        public String getImpressionTracker() { return server.getUrl() + "/track/impression?ad=7"; }
        public int getImpressionMinTimeViewed() { return 1000; }
        public int getImpressionMinPercentageViewed() { return 50; }
    }, new ConnectionManager(activity));

    /**
     * Field initializers run in this constructor, so their checked exceptions must be declared
     * here.
     */
    public NativeResponseTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recordsTheImpressionAfterTheViewShowedLongEnoughAndOpensTheResolvedClick() throws Exception {
        FrameLayout adView = new FrameLayout(activity);
        // The view is 100x100 and fully on screen, so every check passes the 50 percent rule.
        activity.setContentView(adView, new FrameLayout.LayoutParams(100, 100));
        List<String> resolved = new ArrayList<>();
        response.registerView(adView, resolved::add);

        // 600 ms is below the 1000 ms minimum, so there is no impression yet; after another 600 ms
        // the visible run has lasted long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(false, response.isRecordedImpression());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(response.isRecordedImpression());
        // The tracker request is sent in the background, so it is awaited rather than asserted at
        // once.
        Await.until(() -> server.getRequests().contains("/track/impression?ad=7"));

        // The click is resolved in the background, and both the listener and the started VIEW
        // intent get the landing URL.
        adView.performClick();
        Await.until(() -> resolved.size() == 1);
        assertEquals(server.getUrl() + "/landing?ad=7", resolved.get(0));
        assertEquals(resolved.get(0), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // After unregisterView, and after destroy on a view registered again, a click starts
        // nothing.
        NativeResponse.unregisterView(adView);
        adView.performClick();
        response.registerView(adView);
        response.destroy();
        adView.performClick();
        // Leaves time for any stray background work before checking that nothing arrived.
        Await.settle(200);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // Only one tracking request is made in all: registering again after the impression does
        // not record a second one.
        assertEquals(1, server.getRequests().stream().filter(r -> r.startsWith("/track")).count());
    }

    @Test
    public void aViewHiddenBeforeTheTimeIsUpRecordsNoImpression() {
        View adView = new View(activity);
        activity.setContentView(adView, new FrameLayout.LayoutParams(100, 100));
        response.registerView(adView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Hiding the view at 600 ms resets the run, and showing it again at 1200 ms starts a new
        // one, so 1800 ms is too early and 2400 ms is late enough.
        adView.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        adView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(false, response.isRecordedImpression());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(response.isRecordedImpression());
        // Stops the view's check so that it does not outlive the test.
        NativeResponse.unregisterView(adView);
    }
}
