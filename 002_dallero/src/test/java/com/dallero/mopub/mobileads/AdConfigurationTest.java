/*
 * Fills an AdConfiguration from an AdResponse, copies it through a Parcel and checks that both
 * instances hold the same values. It then checks which values cleanup() resets and which it keeps.
 */
package com.dallero.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.provider.Settings;

import com.dallero.mopub.common.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigurationTest {

    @Test
    public void keepsTheResponseThroughAParcelAndCleansUp() {
        Application context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the hashed id checked below a fixed value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        AdConfiguration configuration = new AdConfiguration(context);
        configuration.setAdUnitId("unit-1");
        configuration.addHttpResponse(new AdResponse(30000, "<b>ad</b>", "http://ads.test/imp", 320, 50, true, false, "fade"));
        // A broadcast identifier above zero is expected to be assigned on construction.
        assertTrue(configuration.getBroadcastIdentifier() > 0);

        Parcel parcel = Parcel.obtain();
        configuration.writeToParcel(parcel, 0);
        // Reading must start where writing started; without rewinding, the read would begin at the
        // end of the data.
        parcel.setDataPosition(0);
        AdConfiguration copy = AdConfiguration.CREATOR.createFromParcel(parcel);

        // Both instances go through the same checks, so a field that the parcel drops fails for
        // the copy only.
        for (AdConfiguration c : new AdConfiguration[]{configuration, copy}) {
            assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", c.getHashedUdid());
            assertEquals(configuration.getBroadcastIdentifier(), c.getBroadcastIdentifier());
            assertEquals("unit-1", c.getAdUnitId());
            assertEquals("<b>ad</b>", c.getResponseString());
            assertEquals("http://ads.test/imp", c.getImpressionUrl());
            assertEquals(320, c.getWidth());
            assertEquals(50, c.getHeight());
            assertTrue(c.isFullScreen());
            assertEquals(false, c.isHideCloseButton());
            assertEquals("fade", c.getAnimation());
            assertEquals(30000, c.getRefreshTimeMilliseconds());
        }

        // cleanup() empties the response and ad unit, sets the broadcast identifier to 0 and
        // changes the refresh time from 30000 to 60000, but keeps the hashed id.
        copy.cleanup();
        assertNull(copy.getResponseString());
        assertNull(copy.getAdUnitId());
        assertEquals(0, copy.getBroadcastIdentifier());
        assertEquals(60000, copy.getRefreshTimeMilliseconds());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", copy.getHashedUdid());
    }
}
