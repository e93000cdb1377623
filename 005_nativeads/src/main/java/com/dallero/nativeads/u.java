package com.dallero.nativeads;

import android.view.View;

/**
 * NativeResponse's view helper: impression tracking through AttachImpressionTracker, and the
 * click listeners of registered views.
 */
public final class u {

    void a(View adContainer, final NativeResponse response) {
        AttachImpressionTracker.startTracking(adContainer, new Runnable() {
            @Override
            public void run() {
                response.recordImpression();
            }
        });
    }

    void a(View adContainer, View[] clickableViews, View.OnClickListener listener) {
        b(adContainer, clickableViews, listener);
    }

    /**
     * The clickable views take the listener; without any, the container takes it.
     */
    static void b(View adContainer, View[] clickableViews, View.OnClickListener listener) {
        if (clickableViews != null && clickableViews.length > 0) {
            for (View view : clickableViews) {
                view.setOnClickListener(listener);
            }
        } else {
            adContainer.setOnClickListener(listener);
        }
    }
}
