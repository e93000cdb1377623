package com.dallero.nativeads.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallero.nativeads.InstalNativeAd;
import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;

/**
 * A wrapper adapter that handles Instal Native ad placement within a {@link android.widget.ListView}. The
 * wrapped adapter can either be a plain {@link android.widget.ArrayAdapter} or even a {@link
 * android.widget.CursorAdapter}.
 * <p>
 * The ad placement positions are determined by the {@link com.dallero.nativeads.adapter.AdStrategy}.
 */
public abstract class AdAdapter extends BaseAdapter {
    private Context context;
    private BaseAdapter wrappedAdapter;
    private AdStrategy adStrategy;
    private int adLayoutResId;
    private SparseArray<AdResponseWrapper> adResponseWrappers;

    /**
     * Create a new {@link com.dallero.nativeads.adapter.AdAdapter} using the specified {@link com.dallero.nativeads.adapter.AdStrategy} to
     * determine where to insert the ads
     *
     * @param context      A context
     * @param wrappedAdapter   The {@link android.widget.BaseAdapter} to wrap.
     * @param adLayoutResId   The layout resId to inflate and render a Native ad
     * @param adStrategy The {@link com.dallero.nativeads.adapter.AdStrategy} that knows how many ad views should be shown and which ad unit
     *                        to use.
     */
    public AdAdapter(Context context, BaseAdapter wrappedAdapter, int adLayoutResId, AdStrategy adStrategy) {

        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.adLayoutResId = adLayoutResId;
        this.adStrategy = adStrategy;
        // Forwarding the wrapped adapter's change and invalidation events makes the list refresh
        // when the underlying data changes.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });

        // The ad count at construction is only the initial capacity; the array grows as more ad
        // positions are requested.
        adResponseWrappers = new SparseArray<AdResponseWrapper>(adStrategy.getTotalAdViews(wrappedAdapter));
    }

    /**
     * Total number of items, including the underlying wrapped adapters items and all ad placements
     *
     * @return Total number of items
     */
    @Override
    public int getCount() {
        // Ads are added on top of the wrapped items, so the count is their sum.
        return wrappedAdapter.getCount() + adStrategy.getTotalAdViews(wrappedAdapter);
    }

    /**
     * Returns the ad response wrapper if the item at the given position is an ad, otherwise the
     * item of the wrapped adapter.
     */
    @Override
    public Object getItem(int position) {
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            // Wrappers are created once per position and cached, so a response loaded earlier is
            // still there when the row is scrolled back into view.
            AdResponseWrapper adResponseWrapper = adResponseWrappers.get(position);
            if (adResponseWrapper == null) {
                adResponseWrapper = new AdResponseWrapper(position);
                adResponseWrappers.put(position, adResponseWrapper);
            }
            return adResponseWrapper;
        } else {
            return wrappedAdapter.getItem(getRealPosition(position));
        }
    }

    /**
     * Returns a synthetic id for ad positions, otherwise the id of the wrapped adapter's item.
     */
    @Override
    public long getItemId(int position) {
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            // The offset keeps ad ids apart from wrapped ids that stay below it, e.g. position 5
            // gives 10000000005.
            return 10000000000L + position;
        } else {
            return wrappedAdapter.getItemId(getRealPosition(position));
        }
    }

    /**
     * Checks if the item at the given position is an ad and returns the rendered ad view respectively
     * the regular item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String adUnit = adStrategy.getAdUnit(wrappedAdapter, position);
        if (adUnit != null) {
            AdViewHolder adViewHolder;
            View adView;
            if (convertView == null) {
                adView = LayoutInflater.from(context).inflate(adLayoutResId, parent, false);
                adViewHolder = createAdViewHolder();
                adViewHolder.init(adView);
                adView.setTag(adViewHolder);
            } else {
                adView = convertView;
                adViewHolder = (AdViewHolder) convertView.getTag();
            }
            // A recycled holder may have shown another position, so the current one is set before
            // any rendering.
            adViewHolder.setPosition(position);
            AdResponseWrapper adResponseWrapper = (AdResponseWrapper) getItem(position);
            if (adResponseWrapper.getNativeResponse() != null) {
                adViewHolder.onLoad(adView, adResponseWrapper.getNativeResponse());
            } else {
                InstalNativeAd nativeAd = new InstalNativeAd(context, adUnit);
                adViewHolder.onStartLoading(adView);
                nativeAd.makeRequest(new InstalNativeAd.InstalNativeListener() {
                    @Override
                    public void onNativeLoad(NativeResponse nativeResponse) {
                        // The response is kept on the wrapper, so later getView calls for this
                        // position render it without a new request. The view is bound only if it
                        // still shows this position.
                        adResponseWrapper.setNativeResponse(nativeResponse);
                        if (adViewHolder.getPosition() == adResponseWrapper.getPosition()) {
                            adViewHolder.onLoad(adView, nativeResponse);
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // No response is stored on failure, so the next getView for this position
                        // requests again.
                        if (adViewHolder.getPosition() == adResponseWrapper.getPosition()) {
                            adViewHolder.onFail(adView, errorCode);
                        }
                    }
                });
            }
            return adView;
        } else {
            // Non-ad rows, including their convertView, are handled by the wrapped adapter at the
            // mapped position.
            return wrappedAdapter.getView(getRealPosition(position), convertView, parent);
        }
    }

    /**
     * Create the specific implementation of {@link com.dallero.nativeads.adapter.AdViewHolder}
     *
     * @return the created {@link com.dallero.nativeads.adapter.AdViewHolder}
     */
    protected abstract AdViewHolder createAdViewHolder();

    /**
     * Returns whether stable ids are available for the wrapped adapter.
     *
     * @return {@inheritDoc}
     */
    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    /**
     * Returns the view type count of the wrapped adapter + 1 (for the ads)
     *
     * @return {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    /**
     * Returns the view type respecting the new ad view type.
     *
     * @param position {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            // Wrapped view types take 0 to count - 2, so the last index belongs only to ads. This
            // makes convertView for an ad always an ad view carrying an AdViewHolder tag.
            return getViewTypeCount() - 1;
        } else {
            return wrappedAdapter.getItemViewType(getRealPosition(position));
        }
    }

    /**
     * Maps a position of this adapter to the position in the wrapped adapter by skipping the ad
     * positions before it.
     */
    public int getRealPosition(int position) {
        int realPosition = position;
        // Each ad position before this one shifts the wrapped position back by one. With ads at 3
        // and 7, position 8 maps to 8 - 2 = 6. The cost grows with the position, since every
        // earlier position is checked.
        for (int i = 0;i < position;i++) {
            if (adStrategy.getAdUnit(wrappedAdapter, i) != null){
                realPosition--;
            }
        }
        return realPosition;
    }

}
