/*
 * Keeps one pending check per view in a static map shared by all responses. startTracking replaces
 * any earlier check for the view, and stopTracking cancels it. Each check reposts itself on the
 * view's message queue until it records the impression or is cancelled.
 */
package com.dallero.nativeads;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records a NativeResponse's impression once its view has been visible by at least
 * getImpressionMinPercentageViewed() percent for getImpressionMinTimeViewed() ms without a break,
 * checking every CHECK_INTERVAL_MILLISECONDS on the main thread.
 */
class ImpressionTracker {
    private static final long CHECK_INTERVAL_MILLISECONDS = 100;
    private static final Map<View, Runnable> checks = new WeakHashMap<>();

    static void startTracking(final View view, final NativeResponse response) {
        // Cancelling first keeps a single check per view and restarts the visibility clock when a
        // view is registered again.
        stopTracking(view);
        Runnable check = new Runnable() {
            // Start time of the current unbroken visible run, or -1 while the view is not visible
            // enough.
            private long visibleSince = -1;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                if (!isVisibleEnough(view, response.getImpressionMinPercentageViewed())) {
                    // One failed check resets the run. In NativeResponseTest, a view hidden at 600
                    // ms and shown again at 1200 ms records its impression only at about 2200 ms.
                    visibleSince = -1;
                } else if (visibleSince < 0) {
                    visibleSince = now;
                }
                // With a 1000 ms minimum and 100 ms checks, the impression comes at the first
                // check at least 1000 ms after the first visible one; a zero minimum records on
                // the first visible check.
                if (visibleSince >= 0 && now - visibleSince >= response.getImpressionMinTimeViewed()) {
                    // The check is removed before recording so that it cannot run again.
                    stopTracking(view);
                    response.recordImpression();
                } else {
                    view.postDelayed(this, CHECK_INTERVAL_MILLISECONDS);
                }
            }
        };
        checks.put(view, check);
        view.post(check);
    }

    static void stopTracking(View view) {
        Runnable check = checks.remove(view);
        if (check != null) {
            view.removeCallbacks(check);
        }
    }

    private static boolean isVisibleEnough(View view, int minPercentageViewed) {
        Rect visible = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // Multiplying as long avoids int overflow, and a zero-size view never counts as visible.
        long area = (long) view.getWidth() * view.getHeight();
        // Compares whole numbers. For 50 percent of a 100x100 view, 100 times the visible area
        // must reach 50*10000, so a visible part of 50x100 just passes.
        return area > 0 && 100L * visible.width() * visible.height() >= minPercentageViewed * area;
    }
}
