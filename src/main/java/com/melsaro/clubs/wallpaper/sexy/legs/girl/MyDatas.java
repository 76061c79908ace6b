package com.melsaro.clubs.wallpaper.sexy.legs.girl;

/**
 * App-wide flags shared by the screens and the sync tasks, and the server address.
 */
public class MyDatas {
	/** Set when a display-check flag changes, so the views must be refreshed. */
	public static boolean needUpdateAllViews = false;
	/** Set when the ad flag changes, so the ad views must be refreshed. */
	public static boolean needUpdateADViews = false;
	/**
	 * Static, shared by the main thread and the task threads with no locking; initApplicationData
	 * copies these from preferences.
	 */
	public static boolean isShowWPS4Check = false;
	public static boolean isShowWPS4USCheck = false;
	public static boolean isShowAD4Check = false;
	public static boolean isShow4CheckDefault = false;
	/** Whether rows whose icheck is "1" are shown; worked out from the flags above and the country. */
	public static boolean isShowAll = false;
	/** The app's server; every remote path is appended to it. */
	public static String serverURL = "http://localhost:8080/";
}
