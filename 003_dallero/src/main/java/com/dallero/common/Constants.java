package com.dallero.common;

public class Constants {

    public static final String LOGTAG = "AdSdk";

    /**
     * HOST and AD_HANDLER are not final, so they can be reassigned at runtime.
     */
    public static String HOST = "http://ads.adnetwork.example";
    public static final String SDK_VERSION = "0.1";

    public static String AD_HANDLER = "/servead/sdk/android/";


}
