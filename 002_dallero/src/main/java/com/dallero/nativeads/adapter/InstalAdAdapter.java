package com.dallero.nativeads.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.dallero.nativeads.InstalNativeAd;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

public class InstalAdAdapter extends AdAdapter<NativeResponse, NativeErrorCode> {

    public InstalAdAdapter(Context context, BaseAdapter adapter,
                           AdStrategy adStrategy, InstalAdViewHolderFactory... adViewHolderFactories) {
        super(context, adapter, adStrategy, adViewHolderFactories);
    }

    @Override
    protected void makeRequest(String adUnitId,
                               AdViewHolder<NativeResponse, NativeErrorCode> adViewHolder,
                               AdResponseWrapper<NativeResponse> response) {

        // Each request uses a new InstalNativeAd built for the given ad unit.
        new InstalNativeAd(context, adUnitId).makeRequest(new Listener() {

            @Override
            public void onNativeResponse(NativeResponse nativeResponse) {
                // The holder receives the response before the adapter is told through
                // onAdResponse.
                adViewHolder.onResponse(nativeResponse);
                onAdResponse(response);
            }

            @Override
            public void onNativeError(NativeErrorCode errorCode) {
                // Errors reach only the holder; onAdResponse is not called, so the response
                // wrapper is not used.
                adViewHolder.onError(errorCode);
            }
        });
    }

}
