/*
 * Background task that fetches the Google Play Services advertising id info by reflection and
 * hands it to AdvertisingIdHelper. The context is held weakly, so a collected context makes the
 * task end without a lookup.
 */
package com.dallero.common;

import android.content.Context;

import com.dallero.common.async.BackgroundTask;
import com.dallero.common.util.ReflectiveCall;
import com.dallero.common.util.log.InstalLog;

import java.lang.ref.WeakReference;

class AdvertisingIdFetcher extends BackgroundTask<Void, Void> {
    private WeakReference<Context> contextRef;

    public AdvertisingIdFetcher(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    protected Void doInBackground(Void nothing) {
        try {
            // Get Google Play Services Advertising Id if available
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }

            // The client class is looked up by name at runtime; if it is absent or the call fails,
            // the exception is caught and only logged, and nothing is stored.
            Object advertisingIdInfo = new ReflectiveCall(null, "getAdvertisingIdInfo")
                    .forClass(Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient"))
                    .withParam(Context.class, context)
                    .invoke();

            if (advertisingIdInfo != null) {
                AdvertisingIdHelper.setAdvertisingIdInfo(context, advertisingIdInfo);
            }

        } catch (Exception exception) {
            InstalLog.d("Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
        }
        return null;
    }

}
