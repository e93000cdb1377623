/*
 * Turns the raw response from the shared ResponseLoader into a parsed NativeAdResponse, reporting
 * failures as DownloadException with a NativeErrorCode.
 */
package com.dallero.nativeads;

import com.dallero.common.task.DownloadTask;
import com.dallero.common.util.DownloadException;
import com.dallero.common.util.DownloadResponse;

import org.json.JSONException;

public class NativeAdLoader extends DownloadTask<String, NativeAdResponse> {
    private ResponseLoader downloader;

    public NativeAdLoader(ResponseLoader downloader) {
        this.downloader = downloader;
    }

    @Override
    public NativeAdResponse load(String url) throws DownloadException {
        // Runtime exceptions from the loader, such as from the client or validate, pass up
        // unchanged.
        DownloadResponse response = downloader.load(url);
        // ResponseLoader gives null for a null or empty URL.
        if (response == null) {
            throw new DownloadException(NativeErrorCode.CONNECTION_ERROR);
        }

        String stringResponse = response.getBodyAsString();
        // A body the NativeAdResponse constructor cannot parse surfaces as INVALID_JSON, so
        // callers handle one exception type for both no-response and bad-body cases.
        try {
            return new NativeAdResponse(stringResponse);

        } catch (JSONException e) {
            throw new DownloadException(NativeErrorCode.INVALID_JSON);
        }
    }
}
