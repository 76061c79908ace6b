/*
 * Latest tab, sorted by _id descending; as the first tab it also starts Chartboost, initializes
 * application data and reads the local database before the grid is built, then starts the tag and
 * remote database syncs.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;

public class AcvLatest extends AcvBaseGrid {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		

		orderBy = "_id";
		orderRule = "DESC";
		facebookADID = "YOUR_FACEBOOK_PLACEMENT_ID";	
		//Chartboost start
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(this);		
		initApplicationData(this);			
		MyDatabase  mDB = new MyDatabase(this);
		mDB.readDBFile(true);

		super.onCreate(savedInstanceState);
		
		syncTagsTask(0, mAdapter);
		syncRemoteDBTask();		
	}
}
