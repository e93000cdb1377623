/*
 * Returns the default time zone, and the current moment as a new Date on each call.
 */
package com.dallero.mopub.common.util;

import java.util.Date;
import java.util.TimeZone;

public class DateAndTime {

    public static TimeZone localTimeZone() {
        return TimeZone.getDefault();
    }

    public static Date now() {
        return new Date();
    }
}
