/*
 * Supplies the identity values a request sends: an advertising id, an Android id and the
 * ad-tracking flag.
 */
package com.dallero.common;

/**
 * The device identity an AdRequestBase subclass hands in.
 */
public interface DeviceProfile {

    /**
     * Null when there is none; the hashed Android id is sent instead.
     */
    String getAdvertisingId();

    String getAndroidId();

    boolean isLimitAdTrackingEnabled();
}
