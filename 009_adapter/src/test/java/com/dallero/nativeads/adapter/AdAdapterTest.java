/*
 * Checks this module's AdAdapter against AdAdapterContract. The anonymous subclass gives
 * createAdViewHolder the contract's Holder, so each ad row's callbacks land in the shared events
 * list the tests compare.
 */
package com.dallero.nativeads.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest extends AdAdapterContract {

    public AdAdapterTest() throws Exception {
    }

    @Override
    protected BaseAdapter wrap(Context context, BaseAdapter rows, int adLayoutResId, AdStrategy adStrategy) {
        return new AdAdapter(context, rows, adLayoutResId, adStrategy) {
            @Override
            protected AdViewHolder createAdViewHolder() {
                return new Holder();
            }
        };
    }
}
