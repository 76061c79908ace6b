/*
 * Shows the wallpaper grid sorted by download count, highest first, and refreshes the local
 * download counts for the current page from the server on a background thread, writing each
 * returned count straight into the local database.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.os.Bundle;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcvHot extends AcvBaseGrid {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These fields must be set before super.onCreate, which reads them while building the
		// grid and its banner.
		orderBy = "downloads";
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
					// The server is asked from the first item of the current six-item page, e.g.
					// pageIndex 3 gives startIndex 18.
					int startIndex = pageIndex*6;
					
					String fileName = "db_sync_downloads_remote.php?startIndex="+ startIndex
							+"&category="+category;
	
					String result = connectRDB(AcvHot.this, fileName);
					Debug.v(this.getClass()+":"+result);
					// Only a reply whose success field is "1" is applied; each entry then
					// overwrites the downloads value of the row with the same filename.
					if (result != null && (new JSONObject(result)).getString("success").equals("1")) { 	
						MyDatabase mDB2 = new MyDatabase(AcvHot.this);							
						JSONArray wps = (new JSONObject(result)).getJSONArray("wps");						
						
						for(int i=0;i<wps.length();i++){
							JSONObject c = wps.getJSONObject(i);
							WPS  AWPS = new WPS();
							AWPS.filename = c.getString("filename");
							AWPS.downloads = c.getString("downloads");
							mDB2.updateAwpsDownloads(AWPS);
						}// end for
					}//end if result
				} catch (Exception e) {
					// Network or JSON failures are only logged, and the local counts stay as they
					// were.
					e.printStackTrace();
				}				
			}
		}.start();		
	}
	
}
