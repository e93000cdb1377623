/*
 * Holds one HTTP status and the body bytes as received, and serves the body as UTF-8 text or as a
 * decoded bitmap; validate decides whether the status counts as success.
 */
package com.dallero.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallero.nativeads.NativeErrorCode;

import java.nio.charset.StandardCharsets;

/**
 * The status and whole body of one HTTP answer.
 */
public class DownloadResponse implements TrackingResponse {
    private final int statusCode;
    private final byte[] body;

    public DownloadResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Throws DownloadException with SERVER_ERROR unless the status is 2xx.
     */
    public static void validate(DownloadResponse response) {
        // Only 200 to 299 pass: 204 does, while 304 or 404 throws.
        if (response.statusCode < 200 || response.statusCode >= 300) {
            throw new DownloadException(NativeErrorCode.SERVER_ERROR);
        }
    }

    @Override
    public String getBody() {
        return getBodyAsString();
    }

    public String getBodyAsString() {
        // Decodes anew on each call; invalid UTF-8 sequences become replacement characters rather
        // than failing.
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * Null when the body is no image.
     */
    public Bitmap getBodyAsBitmap() {
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }
}
