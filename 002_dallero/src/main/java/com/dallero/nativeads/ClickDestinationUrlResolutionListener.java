/*
 * Acts on a resolved click destination: it starts a VIEW intent for the URL and then passes the
 * same URL to an optional listener, in that order.
 */
package com.dallero.nativeads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dallero.common.util.log.InstalLog;

/**
 * Opens the URL a click destination resolved to, then tells the caller's listener, if any.
 */
class ClickDestinationUrlResolutionListener implements UrlResolvedListener {
    private final Context context;
    private final UrlResolvedListener listener;

    ClickDestinationUrlResolutionListener(Context context, UrlResolvedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onUrlResolved(String url) {
        // NEW_TASK, since the context of a clicked view need not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A URL that no installed app can open is only logged, and the listener below is still
            // called.
            InstalLog.d("No activity opens " + url);
        }
        // The listener may be null. When present, it is told after the start attempt, whatever the
        // outcome.
        if (listener != null) {
            listener.onUrlResolved(url);
        }
    }
}
