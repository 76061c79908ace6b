/*
 * Favorites grid built on AcvBaseGrid: it reads favorite rows instead of a category, takes the
 * total count from the launching intent's favoriteCounts extra, and titles each page with its
 * range, such as 7-12 of 14. Unfavoriting an item removes it from the loaded pool, steps back a
 * page when the current page becomes empty, and closes the screen when no favorites remain.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;
import com.umeng.analytics.MobclickAgent;

public class AcvFavorite extends AcvBaseGrid {
	ImageView titleBarBtnHome;
	TextView titleTextView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, whose worker thread loads the pool with this sort; the window
		// flag and title feature must also come before the base's setContentView.
		orderBy="filename";
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.bar_grid);
		initTitleBar();
	}
	@Override
	protected void initData(){
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			totalCounts = intent.getIntExtra("favoriteCounts", 0);
		}
	}
	protected void initTitleBar(){
		this.titleTextView=(TextView)findViewById(R.id.title_bar_txt);
		this.titleBarBtnHome=(ImageView)findViewById(R.id.title_bar_btnHome);
		this.titleBarBtnHome.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();							
			}				
		});
		setMyTitle(pageIndex);
	}
	@Override
	protected void setMyTitle(int pageIndex){
		// Null during the base's initView, which reaches setMyTitle before initTitleBar has found
		// the text view.
		if(titleTextView!=null){
			// pageIndex 2 with 14 favorites gives 13 to 18, clamped to 14, so the title shows
			// 13-14 of 14.
			int startIndex=pageIndex*6+1;
			int endIndex=(pageIndex*6+6);
			endIndex=endIndex>=totalCounts?totalCounts:endIndex;
			titleTextView.setText(startIndex+"-"+endIndex+" of "+totalCounts);	
		}
	}
	@Override
	protected void viewMyFavorite(){
	}
	@Override
	public void getTotalPages(){	
	    if (totalCounts % 6 == 0) {
	      totalPages = totalCounts / 6;
	    }
	    else {
	      totalPages = totalCounts / 6 + 1;
	    }
	}
	@Override
	protected void getImagesFromDB(){
		MyDatabase mDB=new MyDatabase(this);
		imageDBIndex=(pageIndex*6/108)*108;//(DB支取时的开始位置)
		// Favorites are always read in ascending order; orderRule is not used here.
		imagesList=mDB.getWpssByFavorite(orderBy,"ASC",imageDBIndex,108);	
	}
	@Override
	protected void removeFavorite(WPS wps) {
		this.totalCounts--;//need update view
		if(totalCounts==0){
			finish();
		}else{
			// Steps back when the removed item was the only one on the last page: with 12 left on
			// pageIndex 2, 12 >= 12, so pageIndex becomes 1.
			if(pageIndex*6>=totalCounts){
				pageIndex--;
			}
			getTotalPages();
			// The pool is changed in place rather than reloaded, so the slice recomputed next
			// moves later items up.
			imagesList.remove(wps);
			getDisplayImagesBeginAndEnd();
			updateViews();
		}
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
