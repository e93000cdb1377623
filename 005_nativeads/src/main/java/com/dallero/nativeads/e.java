package com.dallero.nativeads;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Impression tracking of registered ad views: a view's impression runs once the view is attached
 * to a window, at once if it already is; d stops the tracking of a view.
 */
final class e {
    private static final Map<View, View.OnAttachStateChangeListener> trackedViews = new WeakHashMap<>();

    static void a(final View view, final Runnable impression) {
        d(view);
        if (view.isAttachedToWindow()) {
            impression.run();
            return;
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
                d(attachedView);
                impression.run();
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
        };
        trackedViews.put(view, listener);
        view.addOnAttachStateChangeListener(listener);
    }

    static void d(View view) {
        View.OnAttachStateChangeListener listener = trackedViews.remove(view);
        if (listener != null) {
            view.removeOnAttachStateChangeListener(listener);
        }
    }
}
