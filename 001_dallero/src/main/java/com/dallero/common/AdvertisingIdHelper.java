/*
 * Fetches the device's advertising id info in the background and caches the id and the
 * limit-ad-tracking flag in a private preferences file. fetchAdvertisingId starts the work,
 * setAdvertisingIdInfo stores what it finds, and the two getters read the cache, so they return
 * their defaults until a fetch has stored a value.
 */
package com.dallero.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallero.common.async.BackgroundTask;
import com.dallero.common.util.ReflectiveCall;

import java.lang.ref.WeakReference;

/**
 * Keeps the advertising id info that AdvertisingIdFetcher finds, in the context's preferences.
 */
public class AdvertisingIdHelper {
    private static final String PREFERENCES = "com.dallero.common.advertising_id";
    private static final String ADVERTISING_ID = "advertising_id";
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";

    /**
     * Fetches the advertising id info on a background thread. The callback is held weakly and is
     * told on the main thread when the fetch has ended, whether it found the info or not.
     */
    public static void fetchAdvertisingId(Context context, Callback callback) {
        // Only a weak reference is passed on, so a pending fetch does not keep the callback, or
        // anything it refers to, from being collected.
        BackgroundTask.execute(new AdvertisingIdFetcher(context), null,
                new WeakResultCallback(new WeakReference<Callback>(callback)));
    }

    /**
     * Null until a fetch has found the info.
     */
    public static String getAdvertisingId(Context context) {
        return preferences(context).getString(ADVERTISING_ID, null);
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        // False until a fetch has stored a flag.
        return preferences(context).getBoolean(LIMIT_AD_TRACKING, false);
    }

    /**
     * Reads the id and the flag off an AdvertisingIdClient.Info by reflection.
     */
    static void setAdvertisingIdInfo(Context context, Object info) throws Exception {
        String advertisingId = (String) new ReflectiveCall(info, "getId").invoke();
        Boolean limitAdTracking = (Boolean) new ReflectiveCall(info, "isLimitAdTrackingEnabled").invoke();
        // apply updates the in-memory preferences at once and writes to disk later, so the getters
        // see the new id as soon as this returns.
        preferences(context).edit()
                .putString(ADVERTISING_ID, advertisingId)
                .putBoolean(LIMIT_AD_TRACKING, limitAdTracking)
                .apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
