/*
 * Checks where IntervalAdStrategy places ads and which unit each one gets. With 11 rows, two rows
 * before the first ad and three between ads, the ads sit at positions 2, 6 and 10 and take units
 * a, b, a in turn. Plain positions give null.
 */
package com.dallero.nativeads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IntervalAdStrategyTest {

    @Test
    public void adsSitEveryIntervalRowsAndRotateTheAdUnits() {
        ArrayAdapter<String> rows = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Collections.nCopies(11, "row"));
        IntervalAdStrategy strategy = new IntervalAdStrategy(2, 3, "a", "b");

        assertEquals(3, strategy.getTotalAdViews(rows));
        assertNull(strategy.getAdUnit(rows, 1));
        assertEquals("a", strategy.getAdUnit(rows, 2));
        assertNull(strategy.getAdUnit(rows, 5));
        assertEquals("b", strategy.getAdUnit(rows, 6));
        assertEquals("a", strategy.getAdUnit(rows, 10));
        // With eight rows before the first ad, position 5 is still a plain row.
        assertNull(new IntervalAdStrategy(8, 2, "a").getAdUnit(rows, 5));
    }
}
