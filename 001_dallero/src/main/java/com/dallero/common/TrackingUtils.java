/*
 * Entry points for firing tracking URLs. A null list or listener is ignored, and so is an empty or
 * null single URL. Otherwise the work is posted to the main looper, so it runs later on the main
 * thread.
 */
package com.dallero.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dallero.common.util.ResultHandler;

import java.util.Arrays;

public class TrackingUtils {
    public static void trackAll(Iterable<String> urls, ResultHandler listener) {
        if (urls != null && listener != null) {
            TrackingRunnable runnable = new TrackingRunnable(urls, listener);
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void track(String url, ResultHandler listener) {
        if (!TextUtils.isEmpty(url)) {
            trackAll(Arrays.asList(url), listener);
        }
    }
}
