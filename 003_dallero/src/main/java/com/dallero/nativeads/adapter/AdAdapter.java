/*
 * Shows an original adapter's rows with ad rows mixed in; the strategy decides for each position
 * whether the row is an ad and which ad unit index it has. Each ad position keeps one
 * AdResponseWrapper in a SparseArray, and getView shows that wrapper's response if loaded or calls
 * makeRequest otherwise. Ad rows get view types numbered after the original adapter's, so ListView
 * only recycles an ad view into a row of the same factory, and the holder is kept in the view's
 * tag. Changes reported by the original adapter are forwarded to this adapter's observers.
 */
package com.dallero.nativeads.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps an adapter and mixes ad rows in at the positions the strategy picks. An ad row's ad unit
 * index picks its view holder factory, and so its ad unit, layout and view type; indexes past the
 * last factory start again at the first.
 */
public abstract class AdAdapter<R, E> extends BaseAdapter {
    protected final Context context;
    private final BaseAdapter originalAdapter;
    private final AdStrategy adStrategy;
    /**
     * At least one factory is required, because factoryIndex divides by the number of factories
     * for every ad position.
     */
    private final AdViewHolderFactory<R, E>[] viewHolderFactories;
    /**
     * Keyed by list position, so a wrapper belongs to a position rather than to a particular ad.
     */
    private final SparseArray<AdResponseWrapper<R>> responseWrappers = new SparseArray<>();

    @SafeVarargs
    protected AdAdapter(Context context, BaseAdapter originalAdapter, AdStrategy adStrategy,
                        AdViewHolderFactory<R, E>... viewHolderFactories) {
        this.context = context;
        this.originalAdapter = originalAdapter;
        this.adStrategy = adStrategy;
        this.viewHolderFactories = viewHolderFactories;
        // Forwarding keeps the list in step when the original data changes.
        originalAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Requests an ad for the row of the holder; the answer goes to the holder and, when loaded,
     * into the wrapper.
     */
    protected abstract void makeRequest(String adUnitId, AdViewHolder<R, E> adViewHolder,
                                        AdResponseWrapper<R> responseWrapper);

    /**
     * Forgets the responses of the ad rows.
     */
    public void destroy() {
        // Later calls to getItem create new empty wrappers, so each ad row makes a new request
        // when it is next shown.
        responseWrappers.clear();
    }

    /**
     * The index of the position's view holder factory, or -1 for a row of the original adapter.
     */
    private int factoryIndex(int position) {
        int adUnitIndex = adStrategy.getAdUnitIndex(originalAdapter, position);
        // With two factories, an ad unit index of 3 picks factory 3 % 2 = 1. Any negative index
        // marks a row of the original adapter.
        return adUnitIndex < 0 ? -1 : adUnitIndex % viewHolderFactories.length;
    }

    @Override
    public int getCount() {
        // For example, 20 original rows and 4 ad rows make 24.
        return originalAdapter.getCount() + adStrategy.getTotalAdViews(originalAdapter);
    }

    @Override
    public Object getItem(int position) {
        if (factoryIndex(position) < 0) {
            return originalAdapter.getItem(getRealPosition(position));
        }
        // Created on first use, so repeated getView calls for the same position share one wrapper.
        AdResponseWrapper<R> wrapper = responseWrappers.get(position);
        if (wrapper == null) {
            wrapper = new AdResponseWrapper<>();
            responseWrappers.put(position, wrapper);
        }
        return wrapper;
    }

    @Override
    public long getItemId(int position) {
        if (factoryIndex(position) < 0) {
            return originalAdapter.getItemId(getRealPosition(position));
        }
        // An ad row's id is this large offset plus its position, so the id changes when the row's
        // position does.
        return 10000000000L + position;
    }

    @Override
    public boolean hasStableIds() {
        return originalAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type per factory: an original adapter with 2 types and 3 factories gives 5
        // types, and factory 1 uses type 3.
        return originalAdapter.getViewTypeCount() + viewHolderFactories.length;
    }

    @Override
    public int getItemViewType(int position) {
        int factoryIndex = factoryIndex(position);
        if (factoryIndex < 0) {
            return originalAdapter.getItemViewType(getRealPosition(position));
        }
        return originalAdapter.getViewTypeCount() + factoryIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int factoryIndex = factoryIndex(position);
        if (factoryIndex < 0) {
            return originalAdapter.getView(getRealPosition(position), convertView, parent);
        }
        AdViewHolderFactory<R, E> factory = viewHolderFactories[factoryIndex];
        View view = convertView;
        AdViewHolder<R, E> holder;
        // With no view to reuse, the factory creates the holder, which names the layout to inflate
        // and is then initialised on the inflated view.
        if (view == null) {
            holder = factory.create();
            view = LayoutInflater.from(context).inflate(holder.getLayoutId(), parent, false);
            holder.init(view);
            view.setTag(holder);
        } else {
            // A recycled view has the same view type, so its tag holds a holder from this same
            // factory.
            holder = (AdViewHolder<R, E>) view.getTag();
        }
        // A reused holder is moved to the current row.
        holder.setPosition(position);

        AdResponseWrapper<R> wrapper = (AdResponseWrapper<R>) getItem(position);
        // A stored response is shown at once; otherwise the holder shows its loading state and a
        // request is made for the factory's ad unit.
        if (wrapper.getResponse() != null) {
            holder.onLoad(wrapper.getResponse());
        } else {
            holder.onStartLoading();
            makeRequest(factory.getAdUnitId(), holder, wrapper);
        }
        return view;
    }

    /**
     * The position in the original adapter: the position less the ad rows before it.
     */
    public int getRealPosition(int position) {
        int realPosition = position;
        // Counts the ad rows before the position, so each call scans every earlier position: with
        // ads at 2 and 5, position 6 maps to 4.
        for (int i = 0; i < position; i++) {
            if (factoryIndex(i) >= 0) {
                realPosition--;
            }
        }
        return realPosition;
    }
}
