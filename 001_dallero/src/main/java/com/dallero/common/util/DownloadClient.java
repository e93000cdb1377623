/*
 * Makes a single GET with fixed timeouts, reads the whole body into memory and wraps the status
 * and bytes in a DownloadResponse. One client serves one request, and close disconnects the
 * connection it last opened.
 */
package com.dallero.common.util;

import com.dallero.nativeads.NativeErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET. The whole body is read before execute returns, so close only ends the connection.
 */
public class DownloadClient {
    /**
     * Applies to connecting and to each read, so a stalled server fails after about ten seconds.
     */
    private static final int TIMEOUT_MILLISECONDS = 10000;
    private HttpURLConnection connection;

    /**
     * A URL that cannot be reached or read ends in DownloadException with CONNECTION_ERROR.
     */
    public DownloadResponse execute(String url) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
            connection.setReadTimeout(TIMEOUT_MILLISECONDS);
            int statusCode = connection.getResponseCode();
            // Statuses of 400 and above have their body in the error stream, which may be null and
            // then gives an empty body.
            InputStream body = statusCode < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            return new DownloadResponse(statusCode, body == null ? new byte[0] : readAll(body));
        } catch (IOException exception) {
            // Timeouts and malformed URLs are IOExceptions too, so they also end here.
            throw new DownloadException(NativeErrorCode.CONNECTION_ERROR);
        }
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed even if a read fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
