/*
 * Builds real ad request URLs under Robolectric and checks their query parameters. It covers
 * device fields and the hashed Android id with no targeting, the advertising id once a fetch has
 * stored it, and the location values for each awareness mode.
 */
package com.dallero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AdBaseTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Empty subclass; the tests use only what it inherits.
     */
    private static class Ad extends AdBase {
    }

    /**
     * Builds the request for unit-1 against a fixed base URL and path, then parses it so values
     * can be read back by key; a null argument sends no targeting.
     */
    private Uri request(AdParameters adParameters) {
        Ad ad = new Ad();
        ad.setAdUnitId("unit-1");
        ad.setAdParameters(adParameters);
        return Uri.parse(ad.createRequest(context, "http://ads.test", "/handler/").toString());
    }

    private static String param(Uri url, RequestParam param) {
        return url.getQueryParameter(param.getParamName());
    }

    @Test
    public void requestCarriesDeviceFieldsAndHashedAndroidIdBeforeAnAdvertisingIdIsFetched() {
        // Robolectric gives each test a fresh application, so no id stored in another test is
        // present and the Android id is what gets sent.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");

        Uri url = request(null);

        assertEquals("/handler/", url.getPath());
        assertEquals("unit-1", param(url, RequestParam.AD_UNIT_ID));
        assertEquals(Constants.SDK_VERSION, param(url, RequestParam.SDK_VERSION));
        assertEquals("35", param(url, RequestParam.OS_VERSION));
        // sha: followed by 40 hex digits, the length of a hex SHA-1 digest.
        assertEquals("sha:a9993e364706816aba3e25717850c26c9cd0d89d", param(url, RequestParam.ADVERTISING_ID_OR_ANDROID_ID));
        assertNull(param(url, RequestParam.LIMIT_AD_TRACKING_ENABLED));
        assertEquals("p", param(url, RequestParam.ORIENTATION));
        assertEquals(String.valueOf(context.getResources().getDisplayMetrics().widthPixels), param(url, RequestParam.SCREEN_WIDTH));
        assertEquals("unknown", param(url, RequestParam.NETWORK_TYPE));
        // A sign and four digits, such as +0100 or -0500, whatever the default zone.
        assertTrue(param(url, RequestParam.TIME_ZONE).matches("[+-]\\d{4}"));
        assertNull(param(url, RequestParam.AGE));
        assertNull(param(url, RequestParam.LATITUDE));
    }

    @Test
    public void fetchedAdvertisingIdReplacesTheAndroidId() throws Exception {
        AtomicBoolean fetched = new AtomicBoolean();
        // The callback only sets a flag, and it is called whether or not an id was found, so a
        // failed fetch shows up in the assertion below.
        Callback callback = () -> fetched.set(true);
        AdvertisingIdHelper.fetchAdvertisingId(context, callback);
        Await.until(fetched::get);

        // The expected value is the id read from AdvertisingIdClient, with an ifa: prefix.
        String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        assertEquals("ifa:" + id, param(request(null), RequestParam.ADVERTISING_ID_OR_ANDROID_ID));
    }

    @Test
    public void targetingAndLocationFollowTheAdParameters() {
        // Without this permission getLastKnownLocation throws SecurityException, which
        // LocationProvider.getLocation treats as no location.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.123456789);
        location.setLongitude(-4.987654321);
        location.setAccuracy(12f);
        location.setTime(1000);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Uri url = request(new AdParametersBuilder().setKeywords("cars, boats").setAge(31)
                .setGender(Gender.FEMALE).build());
        assertEquals("cars, boats", param(url, RequestParam.KEYWORDS));
        assertEquals("31", param(url, RequestParam.AGE));
        assertEquals("f", param(url, RequestParam.GENDER));
        // The default awareness is NORMAL, so every digit survives; the default precision of 6
        // matters only under TRUNCATED.
        assertEquals("52.123456789", param(url, RequestParam.LATITUDE));
        // A float accuracy of 12 prints as 12.0.
        assertEquals("12.0", param(url, RequestParam.LOCATION_ACCURACY));

        url = request(new AdParametersBuilder().setLocationAwareness(LocationAwareness.TRUNCATED)
                .setLocationPrecision(2).build());
        // Precision 2 with RoundingMode.DOWN turns 52.123456789 into 52.12.
        assertEquals("52.12", param(url, RequestParam.LATITUDE));
        // Truncation keeps the sign and drops digits, never rounding away from zero.
        assertEquals("-4.98", param(url, RequestParam.LONGITUDE));

        url = request(new AdParametersBuilder().setLocationAwareness(LocationAwareness.DISABLED).build());
        // DISABLED skips the lookup, so no latitude is sent even though a location is set.
        assertNull(param(url, RequestParam.LATITUDE));
    }
}
