/*
 * Wraps a list adapter and mixes ad rows in at the positions where the strategy returns an ad
 * unit, forwarding all other positions to the wrapped adapter through getRealPosition. Each ad
 * position keeps one AdResponseWrapper in a sparse array, created lazily by getItem. getView
 * reuses or inflates the ad layout with a holder from the subclass, then either shows the cached
 * response or starts one request. Change notifications from the wrapped adapter are passed on, so
 * the list asks again for counts and views.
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

public abstract class AdAdapter extends BaseAdapter {

    private Context context;
    private BaseAdapter wrappedAdapter;
    private SparseArray<AdResponseWrapper> adResponseWrappers;
    private int adLayoutResId;
    private AdStrategy adStrategy;

    public AdAdapter(Context context, BaseAdapter wrappedAdapter, int adLayoutResId, AdStrategy adStrategy){
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.adLayoutResId = adLayoutResId;
        this.adStrategy = adStrategy;

        // Without this forwarding, the list would keep the old count after the wrapped data
        // changes and could ask for positions that no longer exist.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
           public void onChanged() {
               notifyDataSetChanged();
           }

            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
       });

        // The sparse array is sized for the ad count at construction time; it grows if more ad
        // rows are bound later.
        adResponseWrappers = new SparseArray<>(adStrategy.getTotalAdViews(wrappedAdapter));
    }


    @Override
    public int getCount() {
        return wrappedAdapter.getCount() + adStrategy.getTotalAdViews(wrappedAdapter);
    }

    @Override
    public Object getItem(int position) {
        // A non-null ad unit marks an ad row, and its wrapper is created on first access and
        // reused on every later call for that position.
        if(adStrategy.getAdUnit(wrappedAdapter, position) != null) {
            AdResponseWrapper wrapper = adResponseWrappers.get(position);
            if(wrapper == null){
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
        if(adStrategy.getAdUnit(wrappedAdapter, position) != null){
            // Ad rows get their position plus a fixed constant as id, so each ad position has its
            // own id.
            return 10000000000L + position;
        } else {
            return wrappedAdapter.getItemId(getRealPosition(position));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String adUnit = adStrategy.getAdUnit(wrappedAdapter, position);

        if(adUnit != null){
            View view;
            AdViewHolder holder;
            if(convertView == null){
                view = LayoutInflater.from(this.context).inflate(this.adLayoutResId, parent, false);
                holder = createAdViewHolder();
                holder.init(view);
                view.setTag(holder);
            } else {
                view = convertView;
                // Recycled views here come from ad rows because ad rows have their own view type,
                // so the tag is an AdViewHolder.
                holder = (AdViewHolder) view.getTag();
            }

            // The holder's position must be set before the request starts, because the callbacks
            // compare it with the wrapper's position.
            holder.setPosition(position);

            final AdResponseWrapper adWrapper = (AdResponseWrapper) getItem(position);

            // Each ad row requests an ad once until one loads. Later binds show the cached response,
            // or loading while the request is still pending; a failed request is made again.
            if(adWrapper.isRequestExecuted()){
                if(adWrapper.getNativeResponse() != null){
                    holder.onLoad(view, adWrapper.getNativeResponse());
                } else {
                    holder.onStartLoading(view);
                }
            } else {
                final InstalNativeAd ad = new InstalNativeAd(context, adUnit);

                holder.onStartLoading(view);
                adWrapper.setRequestExecuted(true);

                ad.makeRequest(new InstalNativeAd.InstalNativeListener() {
                    public void onNativeLoad(NativeResponse response) {
                        adWrapper.setNativeResponse(response);
                        // The view may show another ad row by now.
                        if (holder.getPosition() == adWrapper.getPosition()) {
                            holder.onLoad(view, response);
                        }
                    }
                    public void onNativeFail(NativeErrorCode error) {
                        // Clearing the flag lets the next bind of this row request again.
                        adWrapper.setRequestExecuted(false);
                        if (holder.getPosition() == adWrapper.getPosition()) {
                            holder.onFail(view, error);
                        }
                    }
                });

            }
            return view;
        } else {
            return wrappedAdapter.getView(getRealPosition(position), convertView, parent);
        }
    }

    protected abstract AdViewHolder createAdViewHolder();

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is added for ad rows.
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(adStrategy.getAdUnit(wrappedAdapter, position) != null){
            // The ad type is the last index, equal to the wrapped type count. For example, with 2
            // wrapped types, ads use type 2, and the wrapped types 0 and 1 stay as they are.
            return getViewTypeCount() - 1;
        } else {
            return wrappedAdapter.getItemViewType(getRealPosition(position));
        }
    }

    /**
     * Subtracts the number of ad rows before the position. For example, with ads at 0 and 3,
     * position 5 maps to 3. Each call asks the strategy once for every earlier position.
     */
    public int getRealPosition(int position){
        int realPosition = position;

        for(int i = 0; i < position; i++){
            if(adStrategy.getAdUnit(wrappedAdapter, i) != null){
                realPosition--;
            }
        }

        return realPosition;
    }
}
