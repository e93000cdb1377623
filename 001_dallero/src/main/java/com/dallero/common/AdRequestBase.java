/*
 * Shared base for ad request builders: subclasses construct it with a device profile and an
 * environment, optionally set the ad unit, targeting parameters and a fake template, and then call
 * buildRequest to get an AdRequest filled with named parameters. buildRequest pulls device,
 * screen, network, app and location data from the environment and identity data from the device
 * profile. Setters must run before buildRequest, because it reads the fields at call time.
 * Optional parameters such as limit-tracking, Twitter, age, gender, location and fake-template
 * ones are added only when their condition holds.
 */
package com.dallero.common;

import android.location.Location;
import android.os.Build;

import com.dallero.common.util.AdEnvironment;
import com.dallero.mopub.common.util.DateAndTime;
import com.dallero.mopub.common.util.Utils;

import java.text.SimpleDateFormat;

public abstract class AdRequestBase {

    protected String adUnitId;
    protected DeviceProfile deviceProfile;
    protected AdEnvironment environment;
    /**
     * Starts with default parameters so buildRequest has targeting values even if setAdParameters
     * is never called.
     */
    protected AdParameters adParameters = new AdParametersBuilder().build();
    private String templateName;
    private String templateDimensions;

    protected AdRequestBase(DeviceProfile deviceProfile, AdEnvironment environment) {

        this.deviceProfile = deviceProfile;
        this.environment = environment;
    }

    protected AdRequestBase(DeviceProfile deviceProfile, String adUnitId, AdEnvironment environment) {

        this.deviceProfile = deviceProfile;
        this.adUnitId = adUnitId;
        this.environment = environment;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdParameters(AdParameters adParameters) {
        // A null argument resets to fresh defaults instead of storing null.
        if (adParameters == null) {
            this.adParameters = new AdParametersBuilder().build();
        } else {
            this.adParameters = adParameters;
        }
    }

    /**
     * The URL and HTTP method come from the caller and the user agent from the environment;
     * parameters are then added in a fixed order.
     */
    protected AdRequest buildRequest(String url, String method) {

        AdRequest request = new AdRequest(url, method, environment.getUserAgent());

        request.addParam(RequestParam.AD_UNIT_ID, adUnitId);
        request.addParam(RequestParam.SDK_VERSION, Constants.SDK_VERSION);

        request.addParam(RequestParam.DEVICE_MANUFACTURER, Build.MANUFACTURER);
        request.addParam(RequestParam.DEVICE_MODEL, Build.MODEL);
        request.addParam(RequestParam.DEVICE_PRODUCT, Build.PRODUCT);
        request.addParam(RequestParam.OS_VERSION, Build.VERSION.SDK_INT);
        request.addParam(RequestParam.ADVERTISING_ID_OR_ANDROID_ID, getUserIdentifier());
        
        if (deviceProfile.isLimitAdTrackingEnabled()) {
            request.addParam(RequestParam.LIMIT_AD_TRACKING_ENABLED, "1");
        }

        request.addParam(RequestParam.TIME_ZONE, getTimeZoneOffset());

        request.addParam(RequestParam.ORIENTATION, environment.getOrientation());

        request.addParam(RequestParam.DENSITY, environment.getDensity());
        request.addParam(RequestParam.SCREEN_WIDTH, environment.getScreenWidth());
        request.addParam(RequestParam.SCREEN_HEIGHT, environment.getScreenHeight());

        String operator = environment.getNetworkOperator();
        // The operator string is split into a mobile country code (the first three characters at
        // most) and a network code (the rest): "310260" gives "310" and "260", while "31" gives
        // "31" and an empty MNC. A null or empty operator sends neither.
        if (!isNullOrEmpty(operator)) {

            request.addParam(RequestParam.NETWORK_OPERATOR_MCC, operator.substring(0, getMccLength(operator)));
            request.addParam(RequestParam.NETWORK_OPERATOR_MNC, operator.substring(getMccLength(operator)));
        }

        request.addParam(RequestParam.NETWORK_COUNTRY_ISO, environment.getNetworkCountryIso());
        request.addParam(RequestParam.CARRIER_NAME, environment.getCarrierName());
        request.addParam(RequestParam.NETWORK_TYPE, NetworkType.fromType(environment.getNetworkType()).toString());

        request.addParam(RequestParam.APP_VERSION, environment.getAppVersion());

        if (environment.isTwitterInstalled()) {
        	request.addParam(RequestParam.TWITTER_INSTALLED, "1");      	
        }

        // These defaults drive the location lookup when adParameters is null: precision 6 and
        // NORMAL awareness.
        int locationPrecision = 6;
        LocationAwareness locationAwareness = LocationAwareness.NORMAL;
        if (adParameters != null) {
            request.addParam(RequestParam.KEYWORDS, adParameters.getKeywords());
            
            // An age of zero or below counts as unset and is left out.
            if (adParameters.getAge() > 0) {
            	request.addParam(RequestParam.AGE, adParameters.getAge());
            }
            if (adParameters.getGender() != null) {
            	request.addParam(RequestParam.GENDER, adParameters.getGender().getParamName());
            }
            
            locationPrecision = adParameters.getLocationPrecision();
            locationAwareness = adParameters.getLocationAwareness();
        }
        
        Location location = environment.getLastKnownLocation(locationPrecision, locationAwareness);
        // Without a location, no latitude, longitude or accuracy parameters are sent.
        if (location != null) {
            request.addParam(RequestParam.LATITUDE, location.getLatitude());
            request.addParam(RequestParam.LONGITUDE, location.getLongitude());
            request.addParam(RequestParam.LOCATION_ACCURACY, location.getAccuracy());
        }

        // Fake-template parameters are added only after setFakeTemplate supplied a non-empty name;
        // the dimensions are sent as they were set.
        if (!isNullOrEmpty(templateName)) {
        	request.addParam(RequestParam.FAKE_TEMPLATE_NAME, templateName);
        	request.addParam(RequestParam.FAKE_DIMENSIONS, templateDimensions);
        	request.addParam(RequestParam.FAKE, "true");        	
        }
        
        return request;
    }

    private boolean isNullOrEmpty(String s) {

        return s == null || s.length() == 0;
    }

    private int getMccLength(String operator) {

        // Capped at the string length so the substring calls in buildRequest do not throw on
        // operator strings shorter than three characters.
        return Math.min(3, operator.length());
    }

    protected static String getTimeZoneOffset() {

        // The "Z" pattern renders an RFC 822 offset such as "-0800" or "+0530" for the local zone
        // at the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        formatter.setTimeZone(DateAndTime.localTimeZone());
        return formatter.format(DateAndTime.now());
    }

    // Prefers the advertising id; otherwise sends a SHA-1 hash of the device id.
    private String getUserIdentifier() {
    	String advertisingId = deviceProfile.getAdvertisingId();
        
        if (advertisingId != null) {
            return "ifa:" + advertisingId;
        } else {
            String deviceId = deviceProfile.getAndroidId();
            // A null Android id yields "sha:" with an empty hash rather than failing.
            String hash = deviceId == null ? "" : Utils.sha1(deviceId);
            return "sha:" + hash;
        }
    }

	/**
	 * The fields are read on the next buildRequest call; a null or empty name turns the fake
	 * parameters off.
	 */
	public void setFakeTemplate(String templateName, String templateDimensions) {
		this.templateName = templateName;
		this.templateDimensions = templateDimensions;
	}
}
