/*
 * Runnable that starts one DownloadTask per URL in the given collection, each reporting through
 * the shared ResultHandler and a new TrackingCallback that logs the result.
 */
package com.dallero.common;

import com.dallero.common.async.BackgroundTask;
import com.dallero.common.util.ResultHandler;
import com.dallero.common.util.log.InstalLog;
import com.dallero.nativeads.DownloadTask;

import java.util.Iterator;

final class TrackingRunnable implements Runnable {
    final Iterable urls;
    final ResultHandler listener;

    TrackingRunnable(Iterable urls, ResultHandler listener) {
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public void run() {
        Iterator iterator = this.urls.iterator();

        while (iterator.hasNext()) {
            String url = (String) iterator.next();

            // A failure to start one request is logged and the loop moves on to the remaining
            // URLs.
            try {
                BackgroundTask.execute(new DownloadTask(listener), url, new TrackingCallback(this));
            } catch (Exception exception) {
                InstalLog.d("Failed to hit tracking endpoint: " + url);
            }
        }

    }
}
