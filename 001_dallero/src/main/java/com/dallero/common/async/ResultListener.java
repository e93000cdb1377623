/*
 * Takes untyped Object arguments, so one listener class serves tasks of any parameter and result
 * types, and receivers cast.
 */
package com.dallero.common.async;

/**
 * Hears on the main thread how a BackgroundTask ended: its parameter with the result or the error.
 */
public abstract class ResultListener {

    public abstract void onResult(Object param, Object result);

    public abstract void onError(Object param, Throwable throwable);
}
