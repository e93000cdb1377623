/*
 * Names every query parameter an ad request may carry. The constant names are for code, and
 * getParamName gives the key that is sent, which often differs: DEVICE_MANUFACTURER goes out as
 * manufacturer.
 */
package com.dallero.common;

/**
 * The query parameters of an ad request.
 */
public enum RequestParam {
    AD_UNIT_ID("ad_unit_id"),
    SDK_VERSION("sdk_version"),
    DEVICE_MANUFACTURER("manufacturer"),
    DEVICE_MODEL("model"),
    DEVICE_PRODUCT("product"),
    OS_VERSION("os_version"),
    /**
     * One key holds either id; the tests expect an ifa: prefix for an advertising id and sha: for
     * a hashed Android id.
     */
    ADVERTISING_ID_OR_ANDROID_ID("device_id"),
    LIMIT_AD_TRACKING_ENABLED("limit_ad_tracking"),
    TIME_ZONE("time_zone"),
    ORIENTATION("orientation"),
    DENSITY("density"),
    SCREEN_WIDTH("screen_width"),
    SCREEN_HEIGHT("screen_height"),
    NETWORK_OPERATOR_MCC("mcc"),
    NETWORK_OPERATOR_MNC("mnc"),
    NETWORK_COUNTRY_ISO("country_iso"),
    CARRIER_NAME("carrier"),
    NETWORK_TYPE("network_type"),
    APP_VERSION("app_version"),
    TWITTER_INSTALLED("twitter_installed"),
    KEYWORDS("keywords"),
    AGE("age"),
    GENDER("gender"),
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    LOCATION_ACCURACY("location_accuracy"),
    FAKE("fake"),
    FAKE_DIMENSIONS("fake_dimensions"),
    FAKE_TEMPLATE_NAME("fake_template_name");

    private final String paramName;

    RequestParam(String paramName) {
        this.paramName = paramName;
    }

    /**
     * The tests read values back from a request by this key.
     */
    public String getParamName() {
        return paramName;
    }
}
