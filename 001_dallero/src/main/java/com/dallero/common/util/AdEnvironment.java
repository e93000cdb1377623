/*
 * Lists the device, screen, network and app values a request reads, each through its own getter.
 */
package com.dallero.common.util;

import android.location.Location;

import com.dallero.common.LocationAwareness;

/**
 * The device, screen, network and app values an AdRequestBase subclass hands in.
 */
public interface AdEnvironment {

    String getUserAgent();

    String getOrientation();

    float getDensity();

    int getScreenWidth();

    int getScreenHeight();

    /**
     * MCC followed by MNC, such as "310260".
     */
    String getNetworkOperator();

    String getNetworkCountryIso();

    String getCarrierName();

    /**
     * A ConnectivityManager type code.
     */
    int getNetworkType();

    String getAppVersion();

    boolean isTwitterInstalled();

    Location getLastKnownLocation(int locationPrecision, LocationAwareness locationAwareness);
}
