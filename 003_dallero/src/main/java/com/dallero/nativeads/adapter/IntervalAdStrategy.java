package com.dallero.nativeads.adapter;

import android.widget.BaseAdapter;

public class IntervalAdStrategy implements AdStrategy {
    private final int interval;
    private final int firstAd;

    public IntervalAdStrategy(int firstAd, int interval) {
        this.firstAd = firstAd;
        this.interval = interval;
    }

    @Override
    public int getAdUnitIndex(final BaseAdapter original, final int position) {
        if (position == firstAd) {
            return 0;
        } else if (position > firstAd && (position - firstAd) % (interval + 1) == 0) {
            return (position - firstAd) / (interval + 1);
        } else {
            return -1;
        }
    }

    @Override
    public int getTotalAdViews(final BaseAdapter original) {
        final int actualCount = Math.max(original.getCount() - firstAd, 0);
        // Rounds up the remaining items over interval; e.g. 10 items, firstAd 2: 8/3 gives 3.
        return (actualCount / interval) + ((actualCount % interval == 0) ? 0 : 1);
    }
}
