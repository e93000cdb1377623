/*
 * Builds InstalAdViewHolder instances for one ad unit by reflection on a holder class given to the
 * two-argument constructor. A factory made with only an ad unit id has no class, so create throws
 * unless a subclass overrides it.
 */
package com.dallero.nativeads.adapter;

import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

public class InstalAdViewHolderFactory extends AdViewHolderFactory<NativeResponse, NativeErrorCode> {
    private Class<? extends InstalAdViewHolder> adViewHolderClass;

    public InstalAdViewHolderFactory(final String adUnitId) {
        super(adUnitId);
    }

    public InstalAdViewHolderFactory(final String adUnitId, final Class<? extends InstalAdViewHolder> adViewHolderClass) {
        super(adUnitId);
        this.adViewHolderClass = adViewHolderClass;
    }

    @Override
    public InstalAdViewHolder create() {
        if (adViewHolderClass != null) {
            try {
                // Requires an accessible no-argument constructor; any failure is rethrown as a
                // RuntimeException naming the class.
                return adViewHolderClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Unable to instantiate class " + adViewHolderClass.getName());
            }
        } else {
            // Reached when the one-argument constructor was used and create is not overridden.
            throw new RuntimeException("Unable to instantiate InstalAdViewHolder class, overwrite create method or use two parameter constructor");
        }
    }
}
