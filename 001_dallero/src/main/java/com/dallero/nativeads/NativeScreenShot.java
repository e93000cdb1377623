/*
 * Wraps one screenshot URL; toString returns the URL itself, so printing a screenshot, or an array
 * of them, shows the URLs.
 */
package com.dallero.nativeads;

/**
 * One screenshot of the advertised app.
 */
public class NativeScreenShot {
    private final String url;

    public NativeScreenShot(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
