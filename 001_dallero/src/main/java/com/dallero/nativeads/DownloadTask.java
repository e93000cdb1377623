/*
 * Adapts a ResultHandler to the download task base. Run through BackgroundTask.execute with a URL,
 * it makes the hit off the main thread and reports the TrackingResponse or the DownloadException
 * to the listener.
 */
package com.dallero.nativeads;

import com.dallero.common.util.ResultHandler;
import com.dallero.common.util.TrackingResponse;

/**
 * Hits one tracking URL through a ResultHandler.
 */
public class DownloadTask extends com.dallero.common.task.DownloadTask<String, TrackingResponse> {
    private final ResultHandler handler;

    public DownloadTask(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public TrackingResponse load(String url) {
        return handler.execute(url);
    }
}
