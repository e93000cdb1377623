/*
 * Base for factories that build view holders, each factory tied to one ad unit id fixed at
 * construction.
 */
package com.dallero.nativeads.adapter;

public abstract class AdViewHolderFactory<R, E> {

    private String adUnitId;

    protected AdViewHolderFactory(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract AdViewHolder<R, E> create();

    public String getAdUnitId() {
        return adUnitId;
    }
}
