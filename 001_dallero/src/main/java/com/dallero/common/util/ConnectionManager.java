/*
 * Creates a fresh DownloadClient on request and runs single tracking hits: each hit gets its own
 * client, its status is checked, and its connection is closed afterwards.
 */
package com.dallero.common.util;

import android.content.Context;

/**
 * Makes the SDK's HTTP clients: a DownloadClient for the loaders, and one checked GET for each
 * tracking hit.
 */
public class ConnectionManager implements DownloadClientFactory, ResultHandler {

    /**
     * The callers hand in their context; plain HTTP needs nothing of it.
     */
    public ConnectionManager(Context context) {
    }

    @Override
    public DownloadClient createClient() {
        return new DownloadClient();
    }

    @Override
    public TrackingResponse execute(String url) {
        DownloadClient client = createClient();
        try {
            DownloadResponse response = client.execute(url);
            DownloadResponse.validate(response);
            return response;
        } finally {
            // Runs even when execute or validate throws, so a failed hit still has its connection
            // closed.
            client.close();
        }
    }
}
