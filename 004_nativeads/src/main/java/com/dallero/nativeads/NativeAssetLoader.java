/*
 * Follows the same flow as the ad loader but builds a NativeAssetResponse: fetch through
 * ResponseLoader, read the body as text, then parse it.
 */
package com.dallero.nativeads;

import com.dallero.common.task.DownloadTask;
import com.dallero.common.util.DownloadException;
import com.dallero.common.util.DownloadResponse;

import org.json.JSONException;

public class NativeAssetLoader extends DownloadTask<String, NativeAssetResponse> {
    private ResponseLoader downloader;

    public NativeAssetLoader(ResponseLoader downloader) {
        this.downloader = downloader;
    }

    @Override
    public NativeAssetResponse load(String url) throws DownloadException {
        DownloadResponse response = downloader.load(url);
        // ResponseLoader gives null for a null or empty URL.
        if (response == null) {
            // A missing response is reported as a connection failure even though no request was
            // made for a blank URL.
            throw new DownloadException(NativeErrorCode.CONNECTION_ERROR);
        }

        String stringResponse = response.getBodyAsString();
        // A JSON parse failure becomes INVALID_JSON.
        try {
            return new NativeAssetResponse(stringResponse);

        } catch (JSONException e) {
            throw new DownloadException(NativeErrorCode.INVALID_JSON);
        }
    }
}
