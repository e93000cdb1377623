package com.dallero.common.util;

/**
 * Makes the HTTP request of one tracking hit.
 */
public interface ResultHandler {

    /**
     * Throws DownloadException when the URL cannot be reached or answers with an error.
     */
    TrackingResponse execute(String url);
}
