/*
 * Turns a raw ConnectivityManager network type code into one of four kinds; fromType does the
 * mapping and toString gives the lower-case value a request sends.
 */
package com.dallero.common;

import android.net.ConnectivityManager;

/**
 * The kind of the active network, from a ConnectivityManager type code; toString gives the value
 * sent in a request.
 */
public enum NetworkType {
    UNKNOWN("unknown"),
    ETHERNET("ethernet"),
    WIFI("wifi"),
    MOBILE("mobile");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    /**
     * The TYPE_* constants are deprecated in newer Android versions, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType fromType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            // All mobile subtypes fall into MOBILE.
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return MOBILE;
            default:
                // Any other code, such as TYPE_BLUETOOTH or -1, gives UNKNOWN.
                return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
