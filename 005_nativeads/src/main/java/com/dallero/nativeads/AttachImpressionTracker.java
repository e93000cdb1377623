/*
 * Keeps at most one pending attach listener per view, in a map with weak keys, so a view that is
 * dropped also drops its entry. startTracking either runs the impression right away or waits for
 * the view's first attach.
 */
package com.dallero.nativeads;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Impression tracking of registered ad views: a view's impression runs once the view is attached
 * to a window, at once if it already is; stopTracking ends the tracking of a view.
 */
final class AttachImpressionTracker {
    private static final Map<View, View.OnAttachStateChangeListener> trackedViews = new WeakHashMap<>();

    static void startTracking(final View view, final Runnable impression) {
        // Clears any earlier registration first, so a view registered again has one listener and
        // only the latest impression pending.
        stopTracking(view);
        if (view.isAttachedToWindow()) {
            impression.run();
            return;
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
                // Unregisters before running, so a view that detaches and attaches again fires its
                // impression only once.
                stopTracking(attachedView);
                impression.run();
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
        };
        trackedViews.put(view, listener);
        view.addOnAttachStateChangeListener(listener);
    }

    static void stopTracking(View view) {
        View.OnAttachStateChangeListener listener = trackedViews.remove(view);
        if (listener != null) {
            view.removeOnAttachStateChangeListener(listener);
        }
    }
}
