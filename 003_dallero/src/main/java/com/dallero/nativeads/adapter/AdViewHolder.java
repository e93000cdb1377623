/*
 * Base for ad views in a list, typed by response R and error E, that records the row it is bound
 * to.
 */
package com.dallero.nativeads.adapter;

import android.view.View;

public abstract class AdViewHolder<R, E> {

    private int position;

    public abstract int getLayoutId();
    public abstract void init(View view);
    public void onStartLoading() {}
    public abstract void onLoad(R response);
    public abstract void onFail(E errorCode);

    /**
     * Package-private, so only classes in this package can move a holder to another row;
     * InstalAdAdapter compares this value to drop results that arrive late.
     */
    void setPosition(final int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
