package com.dallero.nativeads;

/**
 * Why an ad or download failed.
 */
public enum NativeErrorCode {
    /** The server could not be reached or read. */
    CONNECTION_ERROR,
    /** The server answered with an error status. */
    SERVER_ERROR,
    /** The body is not the JSON expected. */
    INVALID_JSON,
    /** The server had no ad. */
    NO_FILL
}
