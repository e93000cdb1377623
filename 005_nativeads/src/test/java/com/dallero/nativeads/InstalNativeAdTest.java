/*
 * Tests InstalNativeAd end to end against a stub ad server. Each request logs a NativeResponse or
 * a NativeErrorCode into answers, and Await polls until the background answer arrives. The tests
 * cover the request URL, each failure code, destroy, impressions on attach, click handling for
 * registered views, and static registration of bare NativeAdData. Impressions are counted from the
 * stub's logged requests to the impression tracking path.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.dallero.common.AdParametersBuilder;
import com.dallero.common.Constants;
import com.dallero.common.Await;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstalNativeAdTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final StubAdServer server = new StubAdServer();
    /**
     * Both listener callbacks write here, so its size tells how many answers have arrived, and its
     * order is their arrival order.
     */
    private final List<Object> answers = new ArrayList<>();

    public InstalNativeAdTest() throws Exception {
        // Points every ad request of this test at its own stub server.
        Constants.HOST = server.getUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private InstalNativeAd request(String adUnitId) {
        return request(new InstalNativeAd(context, adUnitId));
    }

    private InstalNativeAd request(InstalNativeAd ad) {
        ad.makeRequest(new InstalNativeAd.InstalNativeListener() {
            @Override
            public void onNativeLoad(NativeResponse response) {
                answers.add(response);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                answers.add(errorCode);
            }
        });
        return ad;
    }

    /**
     * Drops the ad right after the request and forces a collection. The answer must still arrive
     * while only pendingRequests holds the request.
     */
    private NativeResponse load(String adUnitId) throws InterruptedException {
        request(adUnitId);
        System.gc(); // the ad itself is no longer reachable, its request still answers
        Await.until(() -> answers.size() == 1);
        return (NativeResponse) answers.remove(0);
    }

    private long impressions() {
        return server.getRequests().stream().filter(r -> r.startsWith("/track/impression")).count();
    }

    @Test
    public void loadsAnAdWithTheRequestedTargeting() throws Exception {
        InstalNativeAd ad = new InstalNativeAd(context, "unit-1");
        ad.setAdParameters(new AdParametersBuilder().setKeywords("chess").build());
        request(ad);
        Await.until(() -> answers.size() == 1);

        NativeResponse response = (NativeResponse) answers.get(0);
        assertEquals("Ad 1 for unit-1", response.getTitle());
        assertEquals("Install", response.getCallToAction());
        assertEquals(server.getUrl() + "/image.png", response.getIconImageUrl());
        String adRequest = server.getRequests().get(0);
        // The ad request path begins with the handler, then the unit id, then the SDK version, in
        // that order.
        assertTrue(adRequest, adRequest.startsWith(Constants.AD_HANDLER + "?ad_unit_id=unit-1&sdk_version=1.0.15&"));
        // Both the advertising id and the keywords set through AdParametersBuilder must appear in
        // the query.
        assertTrue(adRequest, adRequest.contains("&device_id=ifa%3A") && adRequest.contains("&keywords=chess"));
    }

    @Test
    public void failuresReachOnNativeFailAndDestroyStopsCallbacks() throws Exception {
        // Three units, answered with a server error, truncated JSON and an empty array, one for
        // each failure code checked below.
        server.answer("down", 500, "oops");
        server.answer("broken", 200, "[{");
        server.answer("empty", 200, "[]");
        request("down");
        Await.until(() -> answers.size() == 1);
        request("broken");
        Await.until(() -> answers.size() == 2);
        request("empty");
        Await.until(() -> answers.size() == 3);
        // Each request waits for its answer before the next one starts, so the codes arrive in
        // request order.
        assertEquals(List.of(NativeErrorCode.SERVER_ERROR, NativeErrorCode.INVALID_JSON, NativeErrorCode.NO_FILL), answers);

        // Destroyed right after its request. The settle after unit-3 answers shows the destroyed
        // request never adds a fifth answer.
        request("unit-2").destroy();
        request("unit-3");
        Await.until(() -> answers.size() == 4);
        Await.settle(200);
        assertEquals(4, answers.size());
        assertEquals("Ad 1 for unit-3", ((NativeResponse) answers.get(3)).getTitle());
    }

    @Test
    public void registeredViewRecordsOneImpressionAndClicksOpenTheDestination() throws Exception {
        NativeResponse response = load("unit-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adView = new FrameLayout(activity);
        List<View> clicked = new ArrayList<>();

        // Registered twice, the second time with a click listener. Re-registering replaces the
        // pending attach listener, so only one impression is expected.
        response.registerView(adView);
        response.registerView(adView, clicked::add);
        // The view is not attached yet, so no impression has been recorded.
        assertFalse(response.isRecordedImpression());
        // Attaching the view through the activity runs the pending impression, which sends the
        // request to the impression tracker.
        activity.setContentView(adView);
        Await.until(() -> impressions() == 1);

        // A click reaches the given listener and also starts an ACTION_VIEW for the click
        // destination.
        adView.performClick();
        assertEquals(List.of(adView), clicked);
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(response.getClickDestinationUrl(), intent.getDataString());

        // Neither the click after unregistering nor the click after destroy may start an activity;
        // a single check after both covers them.
        NativeResponse.unregisterView(adView);
        adView.performClick();
        // Registered again while already attached, yet the impression count must stay at one after
        // the settle.
        response.registerView(adView);
        response.destroy();
        adView.performClick();
        assertNull(shadowOf(context).getNextStartedActivity());
        Await.settle(200);
        assertEquals(1, impressions());
    }

    @Test
    public void staticRegistrationTracksTheAdDataAlone() throws Exception {
        NativeAdData data = load("unit-1").getAdData();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adView = new FrameLayout(activity);
        View button = new View(activity);
        adView.addView(button);

        // Static registration ties tracking to the NativeAdData itself, with the button as the
        // only clickable view.
        NativeResponse.registerView(data, adView, button);
        activity.setContentView(adView);
        Await.until(() -> impressions() == 1);
        assertTrue(data.isRecordedImpression());

        // The button, not the container, carries the listener, and its click opens the data's
        // destination.
        button.performClick();
        assertEquals(data.getClickDestinationUrl(), shadowOf(context).getNextStartedActivity().getDataString());
    }
}
