/*
 * resolve runs doInBackground on one URL through BackgroundTask. Both the result path and the
 * error path end in a single listener call, so the caller gets one URL whichever way the task
 * ends. Each hop opens its own connection and closes it before the next one is followed.
 */
package com.dallero.nativeads;

import com.dallero.common.async.BackgroundTask;
import com.dallero.common.async.ResultListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows a URL's HTTP redirects in the background and hands the URL they end at to the listener
 * on the main thread. Resolution stops at a URL that is not http(s), does not redirect or cannot
 * be reached, or after MAX_REDIRECTS redirects.
 */
class UrlResolver extends BackgroundTask<String, String> {
    /**
     * After ten redirects the loop ends, and the last Location target is returned without being
     * requested.
     */
    private static final int MAX_REDIRECTS = 10;
    /**
     * Applies to both connecting and reading, so a single hop can wait up to about twice this.
     */
    private static final int TIMEOUT_MILLISECONDS = 10000;

    static void resolve(String url, final UrlResolvedListener listener) {
        BackgroundTask.execute(new UrlResolver(), url, new ResultListener() {
            @Override
            public void onResult(Object param, Object result) {
                listener.onUrlResolved((String) result);
            }

            @Override
            public void onError(Object param, Throwable throwable) {
                // On an error, the listener gets the URL the resolution started from.
                listener.onUrlResolved((String) param);
            }
        });
    }

    @Override
    protected String doInBackground(String url) {
        String current = url;
        // A URL whose scheme does not start with "http", such as mailto:, is returned at once with
        // no request.
        for (int i = 0; i < MAX_REDIRECTS && current.startsWith("http"); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(current).openConnection();
                // Redirects are read one at a time here instead of being followed inside the
                // connection.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
                connection.setReadTimeout(TIMEOUT_MILLISECONDS);
                int status = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                // Only a 3xx status with a Location header continues the loop; a 200, or a 302
                // with no Location, ends at the current URL.
                if (status < 300 || status >= 400 || location == null) {
                    return current;
                }
                current = new URL(new URL(current), location).toString();
            } catch (IOException exception) {
                // This also catches a malformed Location, which leaves the last good URL as the
                // result.
                return current;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return current;
    }
}
