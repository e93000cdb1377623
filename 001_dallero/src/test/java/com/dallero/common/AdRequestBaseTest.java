/*
 * Checks how AdRequestBase turns a DeviceProfile, an AdEnvironment and AdParameters into an
 * AdRequest's URL, method, user agent and parameter map. The two small implementations return
 * fixed values, so each expected parameter can be traced back to one input. The first test builds
 * the same request twice and changes the profile and the fake template between the two builds.
 */
package com.dallero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dallero.common.util.AdEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBaseTest {

    /**
     * Only advertisingId can change. While it is null, as in the first build, the id parameter
     * takes the sha: form; once it is set, the parameter becomes ifa: plus the id.
     */
    private static class Profile implements DeviceProfile {
        String advertisingId;

        @Override public String getAdvertisingId() { return advertisingId; }
        @Override public String getAndroidId() { return "abc"; }
        @Override public boolean isLimitAdTrackingEnabled() { return true; }
    }

    /**
     * operator can be changed so that a test can give it other lengths.
     */
    private static class Environment implements AdEnvironment {
        String operator = "310260";

        @Override public String getUserAgent() { return "agent/1"; }
        @Override public String getOrientation() { return "l"; }
        @Override public float getDensity() { return 2.5f; }
        @Override public int getScreenWidth() { return 1080; }
        @Override public int getScreenHeight() { return 1920; }
        @Override public String getNetworkOperator() { return operator; }
        @Override public String getNetworkCountryIso() { return "us"; }
        @Override public String getCarrierName() { return "Carrier"; }
        @Override public int getNetworkType() { return ConnectivityManager.TYPE_WIFI; }
        @Override public String getAppVersion() { return "2.0"; }
        @Override public boolean isTwitterInstalled() { return false; }

        @Override
        public Location getLastKnownLocation(int locationPrecision, LocationAwareness locationAwareness) {
            Location location = new Location("test");
            // Puts the requested precision into the latitude, so LATITUDE shows which precision
            // the request passed in: precision 3 gives "3.0".
            location.setLatitude(locationPrecision);
            location.setLongitude(-1.5);
            return location;
        }
    }

    private static class Request extends AdRequestBase {
        Request(DeviceProfile profile, AdEnvironment environment) {
            // "unit-9" comes back as AD_UNIT_ID.
            super(profile, "unit-9", environment);
        }
    }

    @Test
    public void buildsTheRequestFromTheProfileAndEnvironment() {
        Profile profile = new Profile();
        Request request = new Request(profile, new Environment());
        request.setAdParameters(new AdParametersBuilder().setAge(40).setGender(Gender.MALE).setLocationPrecision(3).build());

        AdRequest built = request.buildRequest("http://ads.test/x", "POST");
        Map<RequestParam, String> params = built.getParams();

        assertEquals("http://ads.test/x", built.getUrl());
        assertEquals("POST", built.getMethod());
        assertEquals("agent/1", built.getUserAgent());
        assertEquals("unit-9", params.get(RequestParam.AD_UNIT_ID));
        assertEquals(Build.MODEL, params.get(RequestParam.DEVICE_MODEL));
        assertEquals("sha:a9993e364706816aba3e25717850c26c9cd0d89d", params.get(RequestParam.ADVERTISING_ID_OR_ANDROID_ID));
        assertEquals("1", params.get(RequestParam.LIMIT_AD_TRACKING_ENABLED));
        assertEquals("2.5", params.get(RequestParam.DENSITY));
        // The operator "310260" is split after three characters: "310" becomes the MCC and "260"
        // the MNC.
        assertEquals("310", params.get(RequestParam.NETWORK_OPERATOR_MCC));
        assertEquals("260", params.get(RequestParam.NETWORK_OPERATOR_MNC));
        assertEquals("wifi", params.get(RequestParam.NETWORK_TYPE));
        // isTwitterInstalled() returns false, and the key is then left out rather than set to a
        // false value.
        assertFalse(params.containsKey(RequestParam.TWITTER_INSTALLED));
        assertEquals("40", params.get(RequestParam.AGE));
        assertEquals("m", params.get(RequestParam.GENDER));
        assertEquals("3.0", params.get(RequestParam.LATITUDE));
        // No FAKE key is added before setFakeTemplate is called.
        assertFalse(params.containsKey(RequestParam.FAKE));

        // A change to the profile after construction shows up in the next build, so the profile is
        // read at build time.
        profile.advertisingId = "ad-id";
        request.setFakeTemplate("banner", "320x50");
        params = request.buildRequest("http://ads.test/x", "GET").getParams();
        assertEquals("ifa:ad-id", params.get(RequestParam.ADVERTISING_ID_OR_ANDROID_ID));
        assertEquals("banner", params.get(RequestParam.FAKE_TEMPLATE_NAME));
        assertEquals("320x50", params.get(RequestParam.FAKE_DIMENSIONS));
        assertEquals("true", params.get(RequestParam.FAKE));
    }

    @Test
    public void aThreeCharacterOperatorIsAllMcc() {
        Environment environment = new Environment();
        environment.operator = "310";

        Map<RequestParam, String> params = new Request(new Profile(), environment).buildRequest("u", "GET").getParams();

        assertEquals("310", params.get(RequestParam.NETWORK_OPERATOR_MCC));
        // With only three characters, the MNC is an empty string rather than absent.
        assertEquals("", params.get(RequestParam.NETWORK_OPERATOR_MNC));
        // No ad parameters were set here, and KEYWORDS stays unset.
        assertNull(params.get(RequestParam.KEYWORDS));
    }
}
