/*
 * Listener that holds a Callback through a weak reference and calls its onComplete on both result
 * and error, so pending work does not keep the callback's owner alive.
 */
package com.dallero.common;

import com.dallero.common.async.ResultListener;

import java.lang.ref.WeakReference;

final class WeakResultCallback extends ResultListener {
    final WeakReference reference;

    WeakResultCallback(WeakReference reference) {
        this.reference = reference;
    }

    public void handleResult(Void param, Void result) {
        this.notifyCallback();
    }

    public void handleError(Void param, Throwable throwable) {
        this.notifyCallback();
    }

    private void notifyCallback() {
        Callback callback = (Callback) this.reference.get();
        // If the callback has already been collected, the notification is silently dropped.
        if (callback != null) {
            callback.onComplete();
        }

    }

    @Override
    public void onError(Object param, Throwable throwable) {
        this.handleError((Void)param,throwable);
    }

    @Override
    public void onResult(Object param, Object result) {
        this.handleResult((Void)param,(Void)result);
    }
}
