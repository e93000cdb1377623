/*
 * Runs each request in two stages. makeRequest parks a Callback in pendingRequests and starts the
 * advertising id fetch. Its onComplete builds the ad URL through AdBase's createRequest and hands
 * it to a BackgroundTask running NativeAdLoader. The result listener turns the parsed array into a
 * NativeResponse for the first ad, or into NO_FILL, and maps errors to codes. The destroyed flag
 * is checked at each stage, so destroy silences later answers without cancelling work already
 * started.
 */
package com.dallero.nativeads;

import android.content.Context;

import com.dallero.common.AdBase;
import com.dallero.common.AdvertisingIdHelper;
import com.dallero.common.Callback;
import com.dallero.common.Constants;
import com.dallero.common.async.BackgroundTask;
import com.dallero.common.async.ResultListener;
import com.dallero.common.async.TaskExecutor;
import com.dallero.common.util.ConnectionManager;
import com.dallero.common.util.DownloadException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads native ads of one ad unit. Each request first fetches the advertising id, then builds its
 * URL for Constants.HOST and Constants.AD_HANDLER, loads it in the background and answers the
 * listener on the main thread.
 */
public class InstalNativeAd extends AdBase {

    public interface InstalNativeListener {
        void onNativeLoad(NativeResponse response);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    /**
     * Keeps requests reachable, whether or not their ad still is, while the advertising id
     * fetch holds them weakly.
     */
    private static final Set<Callback> pendingRequests = new HashSet<>();
    private boolean destroyed;

    public InstalNativeAd(Context context, String adUnitId) {
        this.context = context;
        setAdUnitId(adUnitId);
    }

    public void makeRequest(final InstalNativeListener listener) {
        Callback request = new Callback() {
            @Override
            public void onComplete() {
                // Removed on completion, so the set holds a request only while its fetch is
                // pending. The Callback also refers to this ad, which keeps the ad reachable until
                // then.
                pendingRequests.remove(this);
                if (!destroyed) {
                    load(listener);
                }
            }
        };
        pendingRequests.add(request);
        AdvertisingIdHelper.fetchAdvertisingId(context, request);
    }

    private void load(final InstalNativeListener listener) {
        // One ConnectionManager serves both the ad request and the NativeResponse built from its
        // answer.
        final ConnectionManager connectionManager = new ConnectionManager(context);
        String url = createRequest(context, Constants.HOST, Constants.AD_HANDLER).toString();
        BackgroundTask.execute(new NativeAdLoader(new ResponseLoader(connectionManager)), url, new ResultListener() {
            @Override
            public void onResult(Object param, Object result) {
                if (destroyed) {
                    return;
                }
                List<NativeAdData> ads = ((NativeAdResponse) result).getAds();
                // An empty array counts as no fill; when the array holds several ads, only the
                // first is used.
                if (ads.isEmpty()) {
                    listener.onNativeFail(NativeErrorCode.NO_FILL);
                } else {
                    listener.onNativeLoad(new NativeResponse(ads.get(0), connectionManager, new ViewHelper(), new TaskExecutor()));
                }
            }

            @Override
            public void onError(Object param, Throwable throwable) {
                if (!destroyed) {
                    // A DownloadException keeps its own code; any other failure is reported as
                    // CONNECTION_ERROR.
                    listener.onNativeFail(throwable instanceof DownloadException
                            ? ((DownloadException) throwable).getErrorCode() : NativeErrorCode.CONNECTION_ERROR);
                }
            }
        });
    }

    /**
     * No listener hears from this ad after this call.
     */
    public void destroy() {
        // Never cleared. A request already in flight still runs to its end, but its answer is
        // dropped.
        destroyed = true;
    }
}
