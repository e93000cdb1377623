/*
 * Completion hook, called by WeakResultCallback after both success and error.
 */
package com.dallero.common;

public interface Callback {
    void onComplete();
}
