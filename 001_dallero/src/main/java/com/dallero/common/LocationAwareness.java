/*
 * Set through AdParametersBuilder, where NORMAL is the default, and read by
 * LocationProvider.getLocation.
 */
package com.dallero.common;

/**
 * How much of the last known location a request carries: all of it, the coordinates truncated
 * to the location precision, or none.
 */
public enum LocationAwareness {
    NORMAL,
    TRUNCATED,
    DISABLED
}
