/*
 * Maps adapter rows to ad units: subclasses choose an index per row, with negative meaning no ad,
 * and count the ad rows needed.
 */
package com.dallero.nativeads.adapter;

import android.widget.BaseAdapter;

public abstract class AdStrategy {
    private String[] adUnits;

    public AdStrategy(String... adUnits) {
        if (adUnits.length == 0) {
            throw new IllegalArgumentException("No ad unit configured");
        }

        this.adUnits = adUnits;
    }

    public String getAdUnit(BaseAdapter adapter, int position) {
        int index = getAdUnitIndex(adapter, position);

        if(index < 0) {
            return null;
        }

        // Indices wrap around the configured units: with three units, index 4 returns the second
        // unit.
        return adUnits[index % adUnits.length];
    }

    protected abstract int getAdUnitIndex(BaseAdapter adapter, int position);

    public abstract int getTotalAdViews(BaseAdapter adapter);
}
