/*
 * Writes debug messages to Logcat under the shared log tag, with an optional throwable whose stack
 * trace is added.
 */
package com.dallero.common.util.log;

import android.util.Log;

import com.dallero.common.Constants;

public class InstalLog {

    public static void d(String message) {
        Log.d(Constants.LOGTAG, message);
    }

    public static void d(String message, Throwable throwable) {
        Log.d(Constants.LOGTAG, message, throwable);
    }
}
