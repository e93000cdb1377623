/*
 * Builds a URL by appending key=value pairs to a host and path, using ? before the first pair and
 * & before the rest.
 */
package com.dallero.common;

import android.net.Uri;
import android.text.TextUtils;

public class UrlBuilder {
    private boolean firstParam;
    private StringBuilder url;

    public UrlBuilder(String host, String handler) {
        this.url = new StringBuilder(host + handler);
        // A handler that already carries a query, such as /ad?x=1, makes the first appended pair
        // start with &.
        this.firstParam = !handler.contains("?");
    }

    @Override
    public String toString() {
        return this.url.toString();
    }

    public void append(RequestParam key, int value) {
        this.append(key, Integer.toString(value));
    }

    public void append(RequestParam key, float value) {
        this.append(key, Float.toString(value));
    }

    public void append(RequestParam key, double value) {
        this.append(key, Double.toString(value));
    }

    public void append(RequestParam key, String value) {
        // Null or empty values add nothing and do not use up the ? separator; only the value is
        // percent-encoded, not the key.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.url.append(this.separator());
        this.url.append(key.getParamName());
        this.url.append("=");
        this.url.append(Uri.encode(value));
    }

    private String separator() {
        if (this.firstParam) {
            this.firstParam = false;
            return "?";
        }
        return "&";
    }
}
