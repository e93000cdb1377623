/*
 * Callbacks that bind an inflated ad view to a loaded response or a load failure, with optional
 * setup and loading-start hooks; package-private accessors track the row position.
 */
package com.dallero.nativeads.adapter;

import android.view.View;

import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

public abstract class AdViewHolder {
    private int position;

    public abstract void onLoad(View inflatedView, NativeResponse response);

    public abstract void onFail(View inflatedView, NativeErrorCode errorCode);

    public void onStartLoading(View inflatedView){}

    void setPosition(int position) {
        this.position = position;
    }

    public void init(View inflatedView){}

    int getPosition() {
        return position;
    }
}
