package com.dallero.nativeads.adapter;

import android.widget.BaseAdapter;

public class IntervalAdStrategy extends AdStrategy {

    private final int firstAd, interval;

    /**
     * Interval based strategy. For example, firstAd 2 and interval 4 place ads at
     * positions 2, 7, 12 and so on, with 4 items between consecutive ads.
     * <p/>
     *
     * @param firstAd  the first ad that will be placed on this position in the list
     * @param interval the interval that ads should appear
     */
    public IntervalAdStrategy(int firstAd, int interval) {
        this.firstAd = firstAd;
        this.interval = interval;
    }

    /**
     * Each ad position has a type that determines its ad unit.
     * This is the type that is returned.
     *
     * @return ad unit index that the ad view is for, or -1 if no ad belongs at the position.
     */
    public int getAdUnitIndex(BaseAdapter adapter, int position) {
        if (position == firstAd) {
            return 0;
        }

        // Ads repeat every interval + 1 positions. With firstAd 2 and interval 4, position 12
        // gives (12 - 2) / 5 = 2, and position 9 gives -1.
        if (position > firstAd && (position - firstAd) % (interval + 1) == 0) {
            return (position - firstAd) / (interval + 1);
        }

        return BaseAdapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getTotalAdViews(BaseAdapter adapter) {
        int totalItems = adapter.getCount();
        int firstPosition = Math.max(totalItems - firstAd, 0);
        // Rounds up (count - firstAd) / interval, and interval must be non-zero. For example, 20
        // items with firstAd 2 and interval 4 give 18 / 4 = 4 plus 1 = 5.
        return (firstPosition / interval) + ((firstPosition % interval) == 0 ? 0 : 1);
    }

}
