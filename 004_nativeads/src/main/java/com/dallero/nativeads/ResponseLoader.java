/*
 * Performs one request and returns the validated DownloadResponse unparsed, leaving parsing to the
 * ad and asset loaders; a null or empty URL is logged and returns null.
 */
package com.dallero.nativeads;

import com.dallero.common.task.DownloadTask;
import com.dallero.common.util.DownloadClient;
import com.dallero.common.util.DownloadClientFactory;
import com.dallero.common.util.DownloadResponse;
import com.dallero.common.util.log.InstalLog;

public class ResponseLoader extends DownloadTask<String, DownloadResponse> {
    private DownloadClientFactory connector;

    public ResponseLoader(DownloadClientFactory connector) {
        this.connector = connector;
    }

    @Override
    public DownloadResponse load(String url) {
        if (url == null || url.length() == 0) {
            InstalLog.d("Download task tried to execute null or empty url");

        } else {
            DownloadClient client = null;
            try {
                client = connector.createClient();
                DownloadResponse response = client.execute(url);

                // Each caller gets a response that passed validate; the finally closes the client
                // on every exit from the try.
                DownloadResponse.validate(response);

                return response;

            } finally {
                if (client != null) {
                    client.close();
                }
            }
        }
        return null;
    }
}
