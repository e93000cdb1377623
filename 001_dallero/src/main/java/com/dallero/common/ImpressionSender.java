/*
 * Sends an impression tracker either through TrackingUtils.track or, when an executor is given, as
 * a TrackingRunnable queued on that executor.
 */
package com.dallero.common;

import android.text.TextUtils;

import com.dallero.common.async.TaskExecutor;
import com.dallero.common.util.ConnectionManager;

import java.util.Collections;

/**
 * Sends an impression tracker like any other tracking URL.
 */
public class ImpressionSender {

    public static void send(String impressionTracker, ConnectionManager connectionManager) {
        TrackingUtils.track(impressionTracker, connectionManager);
    }

    /**
     * Starts the hit from the given executor instead of the main looper.
     */
    public static void send(String impressionTracker, ConnectionManager connectionManager, TaskExecutor taskExecutor) {
        // A null or empty tracker queues nothing; TextUtils.isEmpty covers both cases, so the
        // executor never receives a task for it.
        if (!TextUtils.isEmpty(impressionTracker)) {
            taskExecutor.execute(new TrackingRunnable(Collections.singletonList(impressionTracker), connectionManager));
        }
    }
}
