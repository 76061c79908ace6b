package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad SDK, which is not served here: no ad service is reached and no ad
 * is shown. It keeps what the app hands it, so the app's calls run as they would.
 */
public class Chartboost {
	static String appId;
	static String appSignature;
	static ChartboostDelegate delegate;
	static Activity activity;

	public static void startWithAppId(Activity anActivity, String anAppId, String anAppSignature) {
		activity = anActivity;
		appId = anAppId;
		appSignature = anAppSignature;
	}

	public static void setDelegate(ChartboostDelegate aDelegate) {
		delegate = aDelegate;
	}

	public static void onCreate(Activity anActivity) {
		activity = anActivity;
	}
}
