/*
 * Holds the SDK log tag, the version string, and the server hosts and endpoint paths; the hosts
 * and paths are public non-final statics, so any code can reassign them at runtime.
 */
package com.dallero.common;

public class Constants {
	public final static String LOGTAG = "AdSdk";

	public static String HOST = "http://ads.adnetwork.example";
	public static String HOST_HTTPS = "https://ads.adnetwork.example";
	public static String DISCOVERY_JSON = "http://discovery.adnetwork.example/serve/json/";
	public static String DISCOVERY_WEB_VIEW = "http://discovery.adnetwork.example/serve/html/";

	public final static String SDK_VERSION = "1.0.15";

	public static String AD_HANDLER = "/servead/sdk/android/";
	public static String APPLICATIONS= "/api/v1/profiling/applications";

}
