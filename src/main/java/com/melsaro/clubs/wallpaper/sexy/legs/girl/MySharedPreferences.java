/*
 * Stores a first-use flag, three display toggles and a saved timestamp in the private "shared"
 * preferences file. Each toggle setter checks the stored value and, on a change, copies the new
 * value into MyDatas and raises a refresh flag there. Writes go through commit, so they are on
 * disk when the setter returns. Toggle getters fall back to MyDatas.isShow4CheckDefault when
 * nothing was saved.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

	Context mContext;
	SharedPreferences mPreferences;

	private String fistTimeUseApp = "fistTimeUseApp";
	private String showWPSs4Check = "showWPSs4Check";
	private String showWPSs4Check4USCountry = "showWPSs4Check4USCountry";
	private String showAD4Check = "showAD4Check";
	private String currentTime = "currentTime";

	public MySharedPreferences(Context context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences("shared",
				Context.MODE_PRIVATE);


	}

	public void setFistTimeUseApp(boolean aFistTimeUseApp) {
		mPreferences.edit().putBoolean(fistTimeUseApp, aFistTimeUseApp)
				.commit();
	}

	public boolean isFistTimeUseApp() {
		// Defaults to true, so a fresh install reads as first use until false is stored.
		return mPreferences.getBoolean(fistTimeUseApp, true);
	}

	public void setShowWPSs4Check(boolean aShowWPSs4Check) {

		// The shared flag and the refresh request change only on a real toggle.
		if (isShowWPSs4Check() != aShowWPSs4Check) {
			MyDatas.needUpdateAllViews = true;
			MyDatas.isShowWPS4Check = aShowWPSs4Check;
		}

		// The comparison above must run before this write: once the value is committed, the stored
		// value equals the argument and no change would be seen.
		mPreferences.edit().putBoolean(showWPSs4Check, aShowWPSs4Check)
				.commit();
	}

	public boolean isShowWPSs4Check() {
		return mPreferences
				.getBoolean(showWPSs4Check, MyDatas.isShow4CheckDefault);
	}

	public void setShowWPSs4Check4USCountry(boolean aShowWPSs4Check4USCountry) {

		if (isShowWPSs4Check4USCountry() != aShowWPSs4Check4USCountry) {
			MyDatas.needUpdateAllViews = true;
			MyDatas.isShowWPS4USCheck = aShowWPSs4Check4USCountry;
		}

		mPreferences.edit()
				.putBoolean(showWPSs4Check4USCountry, aShowWPSs4Check4USCountry)
				.commit();
	}

	public boolean isShowWPSs4Check4USCountry() {
		return mPreferences.getBoolean(showWPSs4Check4USCountry, MyDatas.isShow4CheckDefault);
	}

	public void setShowAD4Check(boolean aShowAD4Check) {

		if (isShowAD4Check() != aShowAD4Check) {
			// Unlike the other two toggles, this one raises the ad refresh flag, not the all-views
			// flag.
			MyDatas.needUpdateADViews = true;
			MyDatas.isShowAD4Check = aShowAD4Check;
		}

		mPreferences.edit().putBoolean(showAD4Check, aShowAD4Check).commit();
	}

	public boolean isShowAD4Check() {
		return mPreferences.getBoolean(showAD4Check, MyDatas.isShow4CheckDefault);
	}

	public void saveFirstTimeOpenThisApp(long currentTimeLong) {
		try {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putLong(currentTime, currentTimeLong);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getFirstTimeOpenThisApp(){
		// Returns 0 when no time has been saved yet.
		return mPreferences.getLong(currentTime,0);
	}


}
