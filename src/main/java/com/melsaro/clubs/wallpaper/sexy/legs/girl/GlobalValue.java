package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.app.Application;

/**
 * Application object holding the category chosen on the start screen; "All" until one is chosen.
 */
public class GlobalValue extends Application {
	/**
	 * Held only in memory, so it is back to "All" whenever the process starts again.
	 */
	private String categoryName = "All";

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String aCategoryName) {
		categoryName = aCategoryName;
	}
}
