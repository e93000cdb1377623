package com.dallero.nativeads.adapter;

import android.widget.BaseAdapter;

public class IntervalAdStrategy extends AdStrategy {
    private final int firstAd;
    private final int interval;

    public IntervalAdStrategy(int firstAdPosition, int interval, String... adUnits) {
        super(adUnits);
        this.firstAd = firstAdPosition;
        // Stored as the ad's period: interval 3 with firstAd 2 puts ads at 2, 6, 10.
        this.interval = interval + 1;
    }

    @Override
    protected int getAdUnitIndex(BaseAdapter adapter, int position) {
        if (position == firstAd) {
            return 0;
        } else if ((position - firstAd) % interval == 0) {
            return (position - firstAd) / interval;
        } else {
            return -1;
        }
    }

    @Override
    public int getTotalAdViews(BaseAdapter adapter) {
        // One ad after the first firstAd rows and one more for each further interval - 1 rows,
        // rounded up, so that every row shows: 11 rows, firstAd 2 and period 4 give 3 (ads at 2,
        // 6 and 10).
        int rowsFromFirstAd = Math.max(adapter.getCount() - firstAd, 0);
        return (rowsFromFirstAd + interval - 2) / (interval - 1);
    }
}
