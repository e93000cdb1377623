/*
 * Picks the newest last known location from GPS and network, then applies the awareness mode:
 * DISABLED skips the lookup, TRUNCATED returns a copy with cut coordinates, and NORMAL returns the
 * location as found.
 */
package com.dallero.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dallero.common.util.log.InstalLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reads the newest last known location of the GPS and network providers.
 */
public class LocationProvider {

    /**
     * Returns null when awareness is DISABLED or no provider knows a location; TRUNCATED cuts the
     * coordinates to precision decimal places.
     */
    public static Location getLocation(Context context, int precision, LocationAwareness awareness) {
        if (awareness == LocationAwareness.DISABLED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Times are compared strictly, so on a tie the GPS location, read first, is kept.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException exception) {
                InstalLog.d("Unable to read the last known location of " + provider);
            }
        }
        if (newest == null || awareness != LocationAwareness.TRUNCATED) {
            return newest;
        }
        // The copy leaves the found location object unchanged.
        Location truncated = new Location(newest);
        truncated.setLatitude(truncate(newest.getLatitude(), precision));
        truncated.setLongitude(truncate(newest.getLongitude(), precision));
        return truncated;
    }

    private static double truncate(double coordinate, int precision) {
        // RoundingMode.DOWN cuts toward zero: at precision 2, 52.123456789 becomes 52.12 and
        // -4.987654321 becomes -4.98, not -4.99. BigDecimal.valueOf starts from the double's
        // printed digits.
        return BigDecimal.valueOf(coordinate).setScale(precision, RoundingMode.DOWN).doubleValue();
    }
}
