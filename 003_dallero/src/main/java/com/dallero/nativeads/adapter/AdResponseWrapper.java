package com.dallero.nativeads.adapter;

/**
 * The response of one ad row, kept so that the row shows it again when it is bound again.
 */
public class AdResponseWrapper<R> {
    private R response;

    public R getResponse() {
        return response;
    }

    public void setResponse(R response) {
        this.response = response;
    }
}
