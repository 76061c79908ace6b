/*
 * Grid of search results: the keyword list and result count arrive as intent extras or through
 * gotoSearchResult, and pages of six are cut from 108-row windows fetched by keyword search. A
 * custom title bar shows the visible range and a home button that closes the screen.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AcvSearch extends AcvBaseGrid {

	ImageView titleBarBtnHome;
	TextView titleTextView;
	ArrayList<String> keywordsArray = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		orderBy = "filename";
		// Both window calls must precede super.onCreate so the custom title feature is in place;
		// setFeatureInt can only fill it afterwards.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.bar_grid);
		initTitleBar();		
	}	
	
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if(intent != null) {
			totalCounts = intent.getIntExtra("resultCounts", 0);
			keywordsArray = intent.getStringArrayListExtra("keywordsArray");
		}
	}	
	
	protected void initTitleBar(){
		titleTextView = (TextView) findViewById(R.id.title_bar_txt);
		titleBarBtnHome = (ImageView) findViewById(R.id.title_bar_btnHome);
		titleBarBtnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AcvSearch.this.finish();
			}
		});
		setMyTitle(pageIndex);		
	}
	
	@Override
	protected void setMyTitle(int index){
		if(titleTextView != null){
			// One-based range of the page, clamped to the total; e.g. index 2 with 15 results
			// shows "13-15 of 15".
			int startIndex = index*6+1;
			int endIndex = index*6+6;
			if(endIndex>=totalCounts) endIndex = totalCounts;
			titleTextView.setText(startIndex+"-"+endIndex+" of "+totalCounts);
		}
	}	
	
	@Override
	public void getTotalPages() {
		// Ceiling of totalCounts/6: 12 results give 2 pages, 13 give 3, none give 0.
		if (totalCounts%6 == 0)
			totalPages = totalCounts / 6;
		else
			totalPages = totalCounts / 6 + 1;
		Debug.v("IT's SEARCH getTotalPages"+totalPages);
	}
	
	@Override
	protected void getImagesFromDB() {
		MyDatabase mDB = new MyDatabase(this);
		// Rounds down to the 108-row window that holds the page; e.g. pageIndex 20 gives 120/108 =
		// 1, so rows 108 to 215 are loaded, covering pages 18 to 35.
		imageDBIndex = (pageIndex * 6 / 108)* 108;
		imagesList = mDB.getWpssBySearch(keywordsArray, orderBy, orderRule, imageDBIndex, 108);
		Debug.v("IT's SEARCH getImagesFromDB SIZE:" + imagesList.size());		
	}
	
	@Override
	public void gotoSearchResult(ArrayList<String> aKeywordsArray,int aResultCounts) {
		Debug.v("IT's SEARCH gotoSearchResult aResultCounts"+aResultCounts);
		// Replaces the current search in place, then reruns paging, loading and display in that
		// order.
		keywordsArray = aKeywordsArray;
		totalCounts = aResultCounts;
		getTotalPages();
		if(totalPages <= 0){
			getTotalPages();
		}
		getImagesFromDB();
		getDisplayImagesBeginAndEnd();
		updateViews();
	}
	
	@Override
    protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
}
