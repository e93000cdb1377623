/*
 * Loads native ads for ad rows, keeping one InstalNativeAd per ad unit id that is created on first
 * request and reused afterwards. Each request stores a loaded response in the wrapper, but passes
 * a load or a failure to the view holder only if the holder still has the row it had when the
 * request started. Parameters given through setAdParameters reach both the cached ads and ads
 * created later. destroy runs the base cleanup and then destroys every cached ad.
 */
package com.dallero.nativeads.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.dallero.common.AdParameters;
import com.dallero.nativeads.InstalNativeAd;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

import java.util.HashMap;
import java.util.Map;

public class InstalAdAdapter extends AdAdapter<NativeResponse, NativeErrorCode>{

    /**
     * Keyed by ad unit id, so repeated requests for one unit share a single InstalNativeAd.
     */
    private Map<String, InstalNativeAd> nativeAds = new HashMap<>();
    private AdParameters adParameters;

    public InstalAdAdapter(final Context context, final BaseAdapter originalAdapter,
                           final AdStrategy adStrategy, final InstalAdViewHolderFactory... viewHolderFactories) {
        super(context, originalAdapter, adStrategy, viewHolderFactories);
    }

    @Override
    protected void makeRequest(final String adUnitId, final AdViewHolder<NativeResponse, NativeErrorCode> viewHolder, final AdResponseWrapper<NativeResponse> responseWrapper) {
        InstalNativeAd instalNativeAd = nativeAds.get(adUnitId);
        if (instalNativeAd == null) {
            instalNativeAd = new InstalNativeAd(context, adUnitId);
            nativeAds.put(adUnitId, instalNativeAd);
            // A new ad gets the current parameters, which stay null until setAdParameters has been
            // called.
            instalNativeAd.setAdParameters(adParameters);
        }
        // The holder may be bound to another row before the answer comes; it is told only if not.
        final int position = viewHolder.getPosition();
        instalNativeAd.makeRequest(new InstalNativeAd.InstalNativeListener() {
            @Override
            public void onNativeLoad(final NativeResponse response) {
                // Stored before the position check, so the wrapper keeps the response even when
                // the holder is no longer told about it.
                responseWrapper.setResponse(response);
                if (viewHolder.getPosition() == position) {
                    viewHolder.onLoad(response);
                }
            }

            @Override
            public void onNativeFail(final NativeErrorCode errorCode) {
                if (viewHolder.getPosition() == position) {
                    viewHolder.onFail(errorCode);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        for (final InstalNativeAd ad : nativeAds.values()) {
            ad.destroy();
        }
    }

    public void setAdParameters(final AdParameters adParameters) {
        this.adParameters = adParameters;
        // Pushed to each ad created so far; ads created later pick the field up in makeRequest.
        for (final InstalNativeAd ad : nativeAds.values()) {
            ad.setAdParameters(adParameters);
        }
    }
}
