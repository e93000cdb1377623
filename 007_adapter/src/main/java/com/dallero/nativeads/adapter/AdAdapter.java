/*
 * Merges ad rows into the rows of a wrapped list adapter so that one list shows both. For each
 * combined position, an AdStrategy returns either an ad unit or null, and a null means the row
 * belongs to the wrapped adapter. Ad rows get a lazily cached AdResponseWrapper, and getView
 * either binds that wrapper's loaded NativeResponse or starts an InstalNativeAd request that fills
 * it. When the wrapped adapter changes, the cache is dropped and the change is forwarded to this
 * adapter's own observers.
 */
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
 * Adapter that decorates any adapter with {@link InstalNativeAd}
 */
public abstract class AdAdapter extends BaseAdapter {
    /** Android context */
    private Context context;
    /** Wrapped adapter */
    private BaseAdapter wrappedAdapter;

    /** Layout that will be used for ads */
    private int adLayoutResId;

    /** Ad strategy for choosing ad positions and ad units */
    private AdStrategy adStrategy;

    /** Cache for ad wrappers */
    private SparseArray<AdResponseWrapper> adResponseWrappers;

    /**
     * Creating an adapter
     * @param context android context
     * @param wrappedAdapter wrapped adapter
     * @param adLayoutResId ad template layout resources ID
     * @param adStrategy strategy for choosing positions for ads
     */
    public AdAdapter(Context context,
                     BaseAdapter wrappedAdapter,
                     int adLayoutResId,
                     AdStrategy adStrategy) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.adLayoutResId = adLayoutResId;
        this.adStrategy = adStrategy;
        // Without this observer, a change in the wrapped data would not reach the list, and cached
        // ad responses would stay keyed to positions that may have shifted.
        this.wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The ad count only sets the initial capacity; the new, empty cache discards every
                // response loaded so far.
                adResponseWrappers = new SparseArray<>(
                        AdAdapter.this.adStrategy.getTotalAdViews(AdAdapter.this.wrappedAdapter));
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        adResponseWrappers = new SparseArray<>(adStrategy.getTotalAdViews(wrappedAdapter));
    }

    @Override
    public int getCount() {
        // For example, 20 wrapped items and a strategy reporting 4 ad views give 24 rows.
        return wrappedAdapter.getCount() + adStrategy.getTotalAdViews(wrappedAdapter);
    }

    @Override
    public Object getItem(int position) {
        // The wrapper is created on first request and kept, so later calls for the same position
        // return the same object, along with any response it holds.
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            AdResponseWrapper wrapper = adResponseWrappers.get(position);
            if (wrapper == null) {
                wrapper = new AdResponseWrapper(position);
                adResponseWrappers.put(position, wrapper);
            }
            return wrapper;
        } else {
            return wrappedAdapter.getItem(getRealPosition(position));
        }
    }

    @Override
    public long getItemId(int position) {
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            // Ad ids are the position plus a fixed offset, so position 5 gives 10000000005.
            return 10000000000l + position;
        } else {
            int realPosition = getRealPosition(position);
            return wrappedAdapter.getItemId(realPosition);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String adUnit = adStrategy.getAdUnit(wrappedAdapter, position);
        if (adUnit != null) {
            final View itemView;
            final AdViewHolder holder;

            // A recycled view is cast to an AdViewHolder by its tag; getItemViewType gives ads
            // their own view type, so recycling hands this branch only views that were inflated
            // here.
            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(adLayoutResId, parent, false);
                holder = createAdViewHolder();
                holder.init(itemView);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (AdViewHolder) convertView.getTag();
            }

            // Async callbacks compare against this position to detect that the view has since been
            // rebound to another row.
            holder.setPosition(position);

            final AdResponseWrapper item = (AdResponseWrapper) getItem(position);
            final NativeResponse response = item.getNativeResponse();

            if (response != null) {
                holder.onLoad(itemView, response);
            } else {
                InstalNativeAd instalNativeAd = new InstalNativeAd(context, adUnit);
                holder.onStartLoading(itemView);
                instalNativeAd.makeRequest(new InstalNativeAd.InstalNativeListener() {
                    @Override
                    public void onNativeLoad(NativeResponse response) {
                        // The response is stored even if the view was recycled, so the next bind
                        // of this position uses it directly.
                        item.setNativeResponse(response);
                        if (holder.getPosition() == item.getPosition()) {
                            holder.onLoad(itemView, response);
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // Failures are not cached, so the wrapper keeps a null response and a
                        // later bind of this position requests again.
                        if (holder.getPosition() == item.getPosition()) {
                            holder.onFail(itemView, errorCode);
                        }
                    }
                });
            }
            return itemView;
        } else {
            // The position is translated so the wrapped adapter sees only its own indices.
            return wrappedAdapter.getView(getRealPosition(position), convertView, parent);
        }
    }

    /**
     * Creates a holder for an ad view
     *
     * @return holder instance
     */
    protected abstract AdViewHolder createAdViewHolder();

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type is reserved for ads and takes the last index.
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            // For example, a wrapped adapter with 2 view types gives ads type 2.
            return getViewTypeCount() - 1;
        } else {
            return wrappedAdapter.getItemViewType(getRealPosition(position));
        }
    }

    /**
     * Calculates real position in the wrapped adapter
     *
     * @param position in adapter
     * @return position in wrapped adapter
     */
    public int getRealPosition(int position) {
        // Subtracts one for each ad position before this one. With ads at 3 and 7, position 9 maps
        // to 7. Each call asks the strategy once for every earlier position.
        int realPosition = position;
        for (int i = 0; i < position; ++i) {
            if (adStrategy.getAdUnit(wrappedAdapter, i) != null) {
                --realPosition;
            }
        }
        return realPosition;
    }

    /**
     * Holds one ad row's position and its response, which stays null until a load succeeds.
     */
    static class AdResponseWrapper {
        private NativeResponse nativeResponse;
        private int position;

        public AdResponseWrapper(int position) {
            this.position = position;
        }

        public NativeResponse getNativeResponse() {
            return nativeResponse;
        }

        public void setNativeResponse(NativeResponse nativeResponse) {
            this.nativeResponse = nativeResponse;
        }

        public int getPosition() {
            return position;
        }
    }
}
