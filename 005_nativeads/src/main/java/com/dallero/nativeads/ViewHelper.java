/*
 * Hands impression tracking to AttachImpressionTracker with a Runnable that records the impression
 * on the response. It attaches click listeners either to the chosen views or to the whole
 * container.
 */
package com.dallero.nativeads;

import android.view.View;

/**
 * NativeResponse's view helper: impression tracking through AttachImpressionTracker, and the
 * click listeners of registered views.
 */
public final class ViewHelper {

    void trackImpression(View adContainer, final NativeResponse response) {
        AttachImpressionTracker.startTracking(adContainer, new Runnable() {
            @Override
            public void run() {
                response.recordImpression();
            }
        });
    }

    void setClickListener(View adContainer, View[] clickableViews, View.OnClickListener listener) {
        setListenerInViews(adContainer, clickableViews, listener);
    }

    /**
     * The clickable views take the listener; without any, the container takes it.
     */
    static void setListenerInViews(View adContainer, View[] clickableViews, View.OnClickListener listener) {
        // A null array and an empty array both fall back to the container. Each call sets the
        // listener only on the views it touches, so views set by an earlier call keep their old
        // listener.
        if (clickableViews != null && clickableViews.length > 0) {
            for (View view : clickableViews) {
                view.setOnClickListener(listener);
            }
        } else {
            adContainer.setOnClickListener(listener);
        }
    }
}
