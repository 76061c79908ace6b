/*
 * Shows the wallpaper grid sorted by rating, highest first, and refreshes the local ratings for
 * the current page from the server on a background thread.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.os.Bundle;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcvStar extends AcvBaseGrid {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		orderBy = "ratings";
		orderRule = "DESC";		
		facebookADID = "YOUR_FACEBOOK_PLACEMENT_ID";
		super.onCreate(savedInstanceState);
	}
		
	@Override
	public void syncRemoteUpdateLoacalTask(final String category) {
		
		new Thread() {
			public void run() {
				super.run();
				try {
					// Offset of the current six-item page, e.g. pageIndex 2 requests from item 12.
					int startIndex = pageIndex*6;
					
					String fileName = "db_sync_ratings_remote.php?startIndex="+ startIndex
							+"&category="+category;
	
					String result = connectRDB(AcvStar.this, fileName);
					Debug.v(this.getClass()+":"+result);
					// Only a reply with success "1" is applied; each entry overwrites the ratings
					// value stored for its filename.
					if (result != null && (new JSONObject(result)).getString("success").equals("1")) { 	
						MyDatabase mDB2 = new MyDatabase(AcvStar.this);							
						JSONArray wps = (new JSONObject(result)).getJSONArray("wps");						
						
						for(int i=0;i<wps.length();i++){
							JSONObject c = wps.getJSONObject(i);
							WPS  AWPS = new WPS();
							AWPS.filename = c.getString("filename");
							AWPS.ratings = c.getString("ratings");
							mDB2.updateAwpsRatings(AWPS);
						}// end for
					}//end if result
				} catch (Exception e) {
					// Network and JSON errors are logged and dropped, so the local ratings stay
					// unchanged.
					e.printStackTrace();
				}				
			}
		}.start();		
	}
}
