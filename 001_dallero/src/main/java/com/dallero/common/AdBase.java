/*
 * Abstract base that keeps an ad unit id and targeting parameters and turns them, plus device,
 * network, app and location facts, into an ad request URL. A subclass sets the id and parameters,
 * then calls createRequest, which appends values to a UrlBuilder one by one. Empty values are
 * dropped inside UrlBuilder. The protected helpers each supply one value and may be overridden.
 */
package com.dallero.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dallero.mopub.common.util.DateAndTime;
import com.dallero.mopub.common.util.IntentUtils;
import com.dallero.mopub.common.util.Utils;

import java.text.SimpleDateFormat;

public abstract class AdBase {
    protected String adUnitId;
    /**
     * Never null: it starts as a default build, and setAdParameters replaces null with another
     * default, so createRequest can read it even if no caller set it.
     */
    protected AdParameters adParameters = new AdParametersBuilder().build();

    /**
     * Shared by every instance; it stays UNKNOWN until getInstallState first runs, then holds that
     * answer for the life of the process.
     */
    private static AppInstallState installState = AppInstallState.UNKNOWN;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdParameters(AdParameters adParameters) {
        if (adParameters == null) {
            adParameters = new AdParametersBuilder().build();
        }
        this.adParameters = adParameters;
    }

    /**
     * Appends parameters in a fixed order, and that order is the query order. The builder is
     * returned so a subclass can append more before calling toString.
     */
    protected UrlBuilder createRequest(
            Context context,
            String baseUrl,
            String handler) {

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        UrlBuilder request = new UrlBuilder(baseUrl, handler);

        request.append(RequestParam.AD_UNIT_ID, adUnitId);
        request.append(RequestParam.SDK_VERSION, Constants.SDK_VERSION);
        request.append(RequestParam.DEVICE_MANUFACTURER, android.os.Build.MANUFACTURER);
        request.append(RequestParam.DEVICE_MODEL, android.os.Build.MODEL);
        request.append(RequestParam.DEVICE_PRODUCT, android.os.Build.PRODUCT);
        request.append(RequestParam.OS_VERSION, android.os.Build.VERSION.SDK_INT);
        request.append(RequestParam.ADVERTISING_ID_OR_ANDROID_ID, getAdvertisingIdOrAndroidId(context));
        // Sent only when enabled; otherwise the parameter is omitted, not sent as 0.
        if (AdvertisingIdHelper.isLimitAdTrackingEnabled(context)) {
            request.append(RequestParam.LIMIT_AD_TRACKING_ENABLED, "1");
        }
        request.append(RequestParam.TIME_ZONE, getTimeZoneOffset());
        request.append(RequestParam.ORIENTATION, orientationCode(context.getResources().getConfiguration().orientation));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        request.append(RequestParam.DENSITY, metrics.density);
        request.append(RequestParam.SCREEN_WIDTH, metrics.widthPixels);
        request.append(RequestParam.SCREEN_HEIGHT, metrics.heightPixels);

        String networkOperator = getOperatorCode(telephonyManager);
        // The first up to three characters are the MCC and the rest the MNC. For example 310260
        // gives 310 and 260, while a two-character code 31 gives MCC 31 and an empty MNC, which
        // UrlBuilder skips.
        if (!TextUtils.isEmpty(networkOperator)) {
            request.append(RequestParam.NETWORK_OPERATOR_MCC, networkOperator.substring(0, operatorPrefixLength(networkOperator)));
            request.append(RequestParam.NETWORK_OPERATOR_MNC, networkOperator.substring(operatorPrefixLength(networkOperator)));
        }
        request.append(RequestParam.NETWORK_COUNTRY_ISO, telephonyManager.getNetworkCountryIso());
        request.append(RequestParam.CARRIER_NAME, telephonyManager.getNetworkOperatorName());
        int networkType = getNetworkType(context, connMgr);

        request.append(RequestParam.NETWORK_TYPE, NetworkType.fromType(networkType).toString());
        request.append(RequestParam.APP_VERSION, getAppVersion(context));
        if (getInstallState(context) == AppInstallState.INSTALLED) {
            request.append(RequestParam.TWITTER_INSTALLED, "1");
        }

        int locationPrecision = 6;
        LocationAwareness locationAwareness = LocationAwareness.NORMAL;

        if (adParameters != null) {
            request.append(RequestParam.KEYWORDS, adParameters.getKeywords());
            // Zero or a negative age counts as unset and is not sent.
            if (adParameters.getAge() > 0) {
                request.append(RequestParam.AGE, adParameters.getAge());
            }
            if (adParameters.getGender() != null) {
                request.append(RequestParam.GENDER, adParameters.getGender().getParamName());
            }

            locationPrecision = adParameters.getLocationPrecision();
            locationAwareness = adParameters.getLocationAwareness();

        }
        // When no location is returned, latitude, longitude and accuracy are all left out.
        Location location = LocationProvider.getLocation(context, locationPrecision, locationAwareness);
        if (location != null) {
            request.append(RequestParam.LATITUDE, location.getLatitude());
            request.append(RequestParam.LONGITUDE, location.getLongitude());
            request.append(RequestParam.LOCATION_ACCURACY, location.getAccuracy());
        }

        return request;
    }

    /**
     * p for portrait, l for landscape, u for any other value.
     */
    private String orientationCode(int orientation) {
        String orientationCode = "u";
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationCode = "p";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationCode = "l";
        }
        return orientationCode;
    }


    protected String getOperatorCode(TelephonyManager telephonyManager) {
        // On a CDMA phone with a ready SIM, the SIM operator code replaces the network operator
        // code; either may be empty.
        String networkOperator = telephonyManager.getNetworkOperator();
        //noinspection ConstantConditions
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            networkOperator = telephonyManager.getSimOperator();
        }

        return networkOperator;
    }

    private int operatorPrefixLength(String networkOperator) {
        return Math.min(3, networkOperator.length());
    }

    /**
     * Pattern Z in the local zone yields a signed four-digit offset such as -0800 or +0530.
     */
    protected static String getTimeZoneOffset() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("Z");
        dateFormat.setTimeZone(DateAndTime.localTimeZone());
        return dateFormat.format(DateAndTime.now());
    }

    // Returns 8 when the network type cannot be determined
    protected int getNetworkType(Context context, ConnectivityManager connMgr) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null) ? networkInfo.getType() : 8;
        } else {
            return 8;
        }
    }


    /**
     * The Twitter URL check runs only while the cache is UNKNOWN; later calls return the stored
     * answer even if that app is later installed or removed.
     */
    public AppInstallState getInstallState(Context context) {
        if (installState == AppInstallState.UNKNOWN) {
            installState = IntentUtils.canHandleTwitterUrl(context) ? AppInstallState.INSTALLED : AppInstallState.NOT_INSTALLED;
        }
        return installState;
    }

    /**
     * Prefers ifa: plus the advertising id. Without one, it sends sha: plus the SHA-1 of
     * ANDROID_ID, or just sha: when ANDROID_ID is null, so the value is never empty.
     */
    protected String getAdvertisingIdOrAndroidId(Context context) {
        final String advertisingId = AdvertisingIdHelper.getAdvertisingId(context);
        if (advertisingId != null) {
            return "ifa:" + advertisingId;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String hashedId = androidId == null ? "" : Utils.sha1(androidId);

        return "sha:" + hashedId;
    }

    /**
     * Any exception in the package lookup yields null, which makes createRequest leave APP_VERSION
     * out.
     */
    protected String getAppVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            return packageInfo.versionName;
        } catch (Exception exception) {
            return null;
        }
    }
}
