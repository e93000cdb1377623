/*
 * Carries a NativeErrorCode; the message is the code's constant name, such as SERVER_ERROR, taken
 * from the enum's toString.
 */
package com.dallero.common.util;

import com.dallero.nativeads.NativeErrorCode;

/**
 * Unchecked, so it passes through the loaders' load methods to the task's error listener.
 */
public class DownloadException extends RuntimeException {
    private final NativeErrorCode errorCode;

    /**
     * A null code throws NullPointerException here.
     */
    public DownloadException(NativeErrorCode errorCode) {
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public NativeErrorCode getErrorCode() {
        return errorCode;
    }
}
