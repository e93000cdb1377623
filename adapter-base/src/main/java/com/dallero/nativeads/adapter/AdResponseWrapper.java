package com.dallero.nativeads.adapter;

import com.dallero.nativeads.NativeResponse;

/**
 * Per-ad-row state, created lazily by AdAdapter.getItem. The response stays null until an ad
 * loads.
 */
class AdResponseWrapper {

    private NativeResponse nativeResponse;
    private int position;
    /**
     * Set to true once a request is started, and back to false if it fails. It keeps later binds
     * from requesting again while a request is pending or after one has loaded.
     */
    private boolean requestExecuted;

    public AdResponseWrapper(int position){
        this.position = position;
    }
    /**
     * @return the nativeResponse
     */
    public NativeResponse getNativeResponse() {
        return nativeResponse;
    }
    /**
     * @param nativeResponse the nativeResponse to set.
     */
    public void setNativeResponse(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return the requestExecuted
     */
    public boolean isRequestExecuted() {
        return requestExecuted;
    }

    /**
     * @param requestExecuted the requestExecuted to set
     */
    public void setRequestExecuted(boolean requestExecuted) {
        this.requestExecuted = requestExecuted;
    }

}
