/*
 * Fetches a URL with a client from the injected factory and decodes the body as a Bitmap; a null
 * or empty URL is only logged and yields null.
 */
package com.dallero.nativeads;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dallero.common.task.DownloadTask;
import com.dallero.common.util.DownloadClient;
import com.dallero.common.util.DownloadClientFactory;
import com.dallero.common.util.DownloadResponse;
import com.dallero.common.util.log.InstalLog;

public class BitmapLoader extends DownloadTask<String, Bitmap> {
    private DownloadClientFactory connector;

    public BitmapLoader(DownloadClientFactory connector) {
        this.connector = connector;
    }

    @Override
    public Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            InstalLog.d("Download task tried to execute null or empty url");

        } else {
            DownloadClient client = null;
            // The finally closes the client after the return or any throw; the null check covers
            // createClient failing before client is set.
            try {
                client = connector.createClient();
                DownloadResponse response = client.execute(url);

                DownloadResponse.validate(response);

                return response.getBodyAsBitmap();

            } finally {
                if (client != null) {
                    client.close();
                }
            }
        }
        return null;
    }
}
