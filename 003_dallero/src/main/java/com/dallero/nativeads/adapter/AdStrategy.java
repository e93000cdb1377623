package com.dallero.nativeads.adapter;

import android.widget.BaseAdapter;

/**
 * Decides which positions in the wrapped adapter's list hold ads; positions without an ad map to
 * -1.
 */
public abstract class AdStrategy {

    /**
     * Gets the total number of ad views that should be shown given the adapter.
     */
    public abstract int getTotalAdViews(BaseAdapter adapter);

    /**
     * Returns ad unit index starting at 0 based on the specific strategy. If it does
     * not require inserting an ad at the specified position based on the strategy, return -1.
     */
    public abstract int getAdUnitIndex(BaseAdapter adapter, int position);

}
