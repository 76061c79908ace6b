package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.util.Log;

/**
 * Verbose logging under one tag.
 */
public class Debug {
	static final String TAG = "wallpaper";

	public static void v(String msg) {
		// Concatenating with an empty string turns a null msg into the text "null" before it
		// reaches Log.
		Log.v(TAG, "" + msg);
	}
}
