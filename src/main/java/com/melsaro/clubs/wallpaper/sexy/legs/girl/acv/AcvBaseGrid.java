/*
 * Shows one category's wallpapers as a paged thumbnail grid with six per page, backed by a pool of
 * up to 108 rows read from MyDatabase at a time. pageIndex drives the rest: getImagesFromDB picks
 * the pool offset, getDisplayImagesBeginAndEnd picks the six-item slice inside that pool, and
 * MyAdapter serves only that slice to the GridView. The prev and next buttons move pageIndex and
 * reload the pool only when a 108-image boundary is crossed. The first load runs on a worker
 * thread, which hands the view refresh back through MyBGHandler. Subclasses change the behaviour
 * through hooks such as setMyTitle, getTotalPages, getImagesFromDB and removeFavorite.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.GlobalValue;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatas;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;

import java.util.ArrayList;

public class AcvBaseGrid extends AcvBase {
	/*data value*/
	public String categoryName="";	//商品分類
	/**
	 * Row offset where the current 108-row pool starts; both loaders compute it as a multiple of
	 * 108.
	 */
	public int imageDBIndex =0; //数据库中图片位置
	public int pageIndex=0;	//当前显示的页面
	public int totalCounts=0;	//总共的图片个数
	public int totalPages=0;	//总共的页面个数
	public int imageBeginIndex=0;	//当前页面显示的图片在列表中的开始位置
	public int imageEndIndex=0;	//当前页面显示的图片在列表中的结束位置
	public ArrayList<WPS> imagesList =new ArrayList<WPS>();	//从数据库分块读取的图片
	/**
	 * True only while a prev or next handler is running, so a second page turn is ignored until
	 * the first finishes.
	 */
	public boolean onClicking=false;
	/**
	 * Sort column and direction passed to the category query; subclasses set them before onCreate
	 * starts the first load.
	 */
	public String orderBy = "filename";
	public String orderRule = "DESC";
	
	/*view value*/
	public GridView mGrid;
	public MyAdapter mAdapter;
	public ImageView mBtnNext;
	public ImageView mBtnPrev;
	public ImageView mBtnSearch;
	/**
	 * Created while the activity is constructed on the main thread, so its posts and messages run
	 * there, in the order they were sent.
	 */
	MyBGHandler myBGHandler=new MyBGHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acv_sort_category);
		// initData must run first because initView ends in updateViews, which reads pageIndex and
		// totalPages to set the buttons.
		initData();
		initView();		
		// The count and the first pool load run off the main thread, and the widgets they later
		// refresh were built just above.
		new Thread() {          
			@Override  
			public void run() {
				// The looper is quit once the first load is done, so Looper.loop returns and the
				// thread ends.
				Looper.prepare();
				super.run();  
				// Counts are fetched only when no page count is known yet.
				if(totalPages<=0){
					getTotalPages();			
				}
				getImagesFromDB();
				// The page slice the adapter reads is set on the main thread.
				myBGHandler.post(new Runnable() {
					public void run() {
						getDisplayImagesBeginAndEnd();
					}
				});
				// The post and this message share one queue, so the slice is set before
				// UPDATEVIEWS refreshes the buttons and the adapter.
				myBGHandler.updateViews();
				Looper.myLooper().quit();
				Looper.loop();
			}  
		}.start();
		initAllAds();
		syncRemoteUpdateLoacalTask(categoryName);
	}
	/**
	 * Starts on the first page and reads the category chosen on the previous screen from the
	 * application object; subclasses extend this to seed totalCounts.
	 */
	protected void initData(){
		categoryName=((GlobalValue) getApplicationContext()).getCategoryName();
		pageIndex=0;
		totalPages=0;
		totalCounts=0;
	}
	/**
	 * Hook for subclasses to show the page range in a title; empty here.
	 */
	protected void setMyTitle(int pageIndex){
		
	}
	@Override
	public void updateViewAfterSyncTags() {
		super.updateViewAfterSyncTags();
		getTotalPages();
		getImagesFromDB();		
		getDisplayImagesBeginAndEnd();
		if (this.pageIndex > 0) {
			mBtnPrev.setVisibility(View.VISIBLE);
		} else {
			mBtnPrev.setVisibility(View.GONE);
		}

		if (this.pageIndex >= this.totalPages - 1) {
			mBtnNext.setVisibility(View.GONE);
		} else {
			mBtnNext.setVisibility(View.VISIBLE);
		}
		setMyTitle(pageIndex);
	}
	private void initView() {
		mAdapter = new MyAdapter(this);
		mGrid = (GridView) findViewById(R.id.grid);
		mBtnNext = (ImageView) findViewById(R.id.next);
		mBtnPrev = (ImageView) findViewById(R.id.prev);
		mBtnSearch = (ImageView) findViewById(R.id.search);
		
		mGrid.setAdapter(this.mAdapter);
		this.mGrid.setOnItemClickListener(this.mOnItemClickListener);

		this.mBtnNext.setOnClickListener(this.mOnClickListener);
		this.mBtnPrev.setOnClickListener(this.mOnClickListener);
		this.mBtnSearch.setOnClickListener(this.mOnClickListener);
		updateViews();
	}
	protected void updateViews() {
		// Prev is shown on every page after the first.
		if (this.pageIndex > 0) {
			mBtnPrev.setVisibility(View.VISIBLE);
		} else {
			mBtnPrev.setVisibility(View.GONE);
		}

		// Next hides on the last page: with totalPages 3 it hides at pageIndex 2, and with no
		// images (totalPages 0) the test 0 >= -1 hides it too.
		if (this.pageIndex >= this.totalPages - 1) {
			mBtnNext.setVisibility(View.GONE);
		} else {
			mBtnNext.setVisibility(View.VISIBLE);
		}

		// Guards calls made before initView has created the adapter.
		if (this.mAdapter != null) {
			this.mAdapter.notifyDataSetChanged();
		}
		setMyTitle(pageIndex);
	}
	
	@Override
	public void updateDBAndViews(){
		super.updateDBAndViews();
		if(totalPages<=0){
			getTotalPages();			
		}
		getImagesFromDB();
		getDisplayImagesBeginAndEnd();
		myBGHandler.updateViews();
	}
	
	/**
	 * Ceiling division by six: 20 images give 20/6+1 = 4 pages, 18 give exactly 3, and 0 give 0.
	 */
	protected void getTotalPages(){
		MyDatabase mDB=new MyDatabase(this);
		totalCounts=mDB.getCountsByCategory(categoryName);
	    if (totalCounts % 6 == 0) {
	      totalPages = totalCounts / 6;
	    }
	    else {
	      totalPages = totalCounts / 6 + 1;
	    }
		Debug.v("TOTAL COUNTS:"+totalCounts+",PAGES"+totalPages);
	}
	/**
	 * Loads the pool that holds the current page: pageIndex 20 starts at image 120, and
	 * 120/108*108 gives offset 108, so up to 108 rows from row 108 are read.
	 */
	protected void getImagesFromDB(){
		MyDatabase mDB=new MyDatabase(this);
		imageDBIndex=(pageIndex*6/108)*108;//(DB支取时的开始位置)
		imagesList=mDB.getWpssByCategory(categoryName,orderBy,orderRule,imageDBIndex,108);
		Debug.v("SIZE:"+imagesList.size());
	}
	
	/**
	 * Maps the page into the pool: pageIndex 20 gives begin 120 % 108 = 12 and end 18, clamped to
	 * the pool size so a short last page stops at the last loaded image. The bounds stay unchanged
	 * while the pool is null.
	 */
	protected void getDisplayImagesBeginAndEnd(){
		if(imagesList!=null){
			imageBeginIndex=(pageIndex*6)%108;
			int size= imagesList.size();
			imageEndIndex=(imageBeginIndex+6);
			imageEndIndex=imageEndIndex>=(size)?size:imageEndIndex;			
		}
	}
	
	
	/**
	 * Only UPDATEVIEWS has a case, letting the worker thread request a refresh that runs on the
	 * main thread.
	 */
	class MyBGHandler extends Handler {
		static final int UPDATEVIEWS=0;		
		static final int INITADS=1;
		public MyBGHandler() {

		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case UPDATEVIEWS:
				AcvBaseGrid.this.updateViews();
				break;
			}
		}
		public void updateViews(){
			sendEmptyMessage(UPDATEVIEWS);
		}
		public void initAds(){
			sendEmptyMessage(INITADS);
		}
	}
	
	/**
	 * Serves the current slice of imagesList; adapter positions are counted from imageBeginIndex.
	 */
	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		DisplayImageOptions options;
		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			// Thumbnails show placeholders while loading or on error, are cached in memory and on
			// disk, and are decoded as RGB_565 to halve bitmap memory compared with ARGB_8888.
			options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.thumb_error)
				.showImageOnFail(R.drawable.thumb_error)
				.showImageOnLoading(R.drawable.thumb_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)			
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		}
		@Override
		public int getCount() {
			// Zero until a slice is computed, so the grid starts empty.
			return (imageEndIndex-imageBeginIndex);
		}
		@Override
		public Object getItem(int position) {
			// The position is shifted into the pool, and anything outside the slice yields null,
			// which every caller here checks.
			if(imageBeginIndex+position>=0&&(imageBeginIndex+position)<imageEndIndex){
				return imagesList.get(imageBeginIndex+position);
			}
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				// Rows are inflated and sized to thumbWidth by thumbHeight only once; recycled
				// rows keep their size and their holder.
				convertView = this.inflater.inflate(R.layout.adp_sort_category,null);
				viewHolder = new ViewHolder();
				viewHolder.mThumbImage = (ImageView) convertView.findViewById(R.id.thumb_img);
				viewHolder.mThumbBorder= (ImageView) convertView.findViewById(R.id.thumb_border);
				viewHolder.mThumbBottomLayout= (RelativeLayout) convertView.findViewById(R.id.thumb_bottom_layout);
				viewHolder.mBtnFavorite=(ImageView)convertView.findViewById(R.id.btn_favorite);
				viewHolder.mBtnFavorite.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Flips the button's selected state, saves the new state in the database,
						// then runs the matching setFavorite or removeFavorite hook for the same
						// item.
						WPS wps=(WPS)getItem((Integer)v.getTag());
						boolean currentStatus=!v.isSelected();
						v.setSelected(currentStatus);
						MyDatabase mDB=new MyDatabase(AcvBaseGrid.this);
						mDB.setFavorite(wps,currentStatus);	
						if(currentStatus==true){
							setFavorite(wps);
						}else{
							removeFavorite(wps);
						}
						
					}					
				});
				android.view.ViewGroup.LayoutParams params=viewHolder.mThumbImage.getLayoutParams();
				params.width=thumbWidth;
				params.height=thumbHeight;
				viewHolder.mThumbImage.setLayoutParams(params);
				viewHolder.mThumbBorder.setLayoutParams(params);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (viewHolder != null) {
				// the favorite button reads its current position from the tag, since views are reused
				viewHolder.mBtnFavorite.setTag(position);
				WPS wps=(WPS) getItem(position);				
				if (wps != null) {
					String fileName=wps.filename;
					String favorite=wps.favorite;
					// The thumbnail file name is the stored name plus .jpg.
					fileName+=".jpg";
					ImageLoader imageLoader=ImageLoader.getInstance();
					connectRThumbIMG(AcvBaseGrid.this,imageLoader,fileName,viewHolder.mThumbImage,options);
					// Any non-empty favorite value counts as a favorite, and the state is set on
					// every bind so a recycled row does not keep the previous item's state.
					if(favorite!=null&&favorite.length()>0){
						viewHolder.mBtnFavorite.setSelected(true);
					}else{
						viewHolder.mBtnFavorite.setSelected(false);
					}
				}
			}
			return convertView;
		}
		class ViewHolder {
			ImageView mThumbImage;
			ImageView mThumbBorder;
			RelativeLayout mThumbBottomLayout;
			ImageView mBtnFavorite;
		}	
	}
	
	//*****************************************For View init******************************************
	View.OnClickListener mOnClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.prev:				
				if(onClicking==false){
					onClicking=true;
					// Leaving the first page of a pool needs the previous pool: from pageIndex 18
					// (image 108) the page becomes 17, whose pool starts at 0, so the reload
					// happens after the decrement.
					int oldPoolPos=pageIndex*6;
					pageIndex--;
					// Each page turn also refreshes the ad, unless the check flag is set or no ad
					// request has succeeded.
					if(MyDatas.isShowAD4Check==false&&adRequestSuccess){
						hiddenAndShowAD();
					}
					if(oldPoolPos%108==0){
						getImagesFromDB();
						syncRemoteUpdateLoacalTask(categoryName);
					}
					getDisplayImagesBeginAndEnd();
					updateViews();
					onClicking=false;

				}
				break;				
			case R.id.next:
				if(onClicking==false){
					onClicking=true;
					pageIndex++;
					if(MyDatas.isShowAD4Check==false&&adRequestSuccess){
						hiddenAndShowAD();
					}
					// Entering a page whose first image is a multiple of 108 starts a new pool:
					// going from page 17 to 18 gives 108, so rows from 108 onward are loaded.
					int newPoolPos=pageIndex*6;
					if(newPoolPos%108==0){
						getImagesFromDB();
						syncRemoteUpdateLoacalTask(categoryName);
					}					
					getDisplayImagesBeginAndEnd();
					updateViews();
					onClicking=false;
				}
				break;
			case R.id.search:
				final EditText et = new EditText(AcvBaseGrid.this);
				new AlertDialog.Builder(AcvBaseGrid.this).setTitle("Input search keywords:")
				.setView(et)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text=et.getText().toString();
						if(text!=null){
							text=text.trim();
							// Trimmed input needs at least two characters; a single character or
							// only blanks shows a toast instead of searching.
							if(text.length()>1){
								searchTask(text);	
							}else{
								Toast.makeText(AcvBaseGrid.this, "search keywords incorrect.", Toast.LENGTH_LONG).show();
							}
						}						
					}
				})				
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();
				break;
			default:
				
				break;
			}

		}
	};
	AdapterView.OnItemClickListener mOnItemClickListener =new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			// pos is relative to the slice; a null item opens nothing, and only the file name is
			// passed to the image screen.
			WPS wps=(WPS)mAdapter.getItem(pos);
			if(wps!=null){
				String filename=wps.filename;
				if(filename!=null){
					Intent intent =new Intent();
					intent.setClass(AcvBaseGrid.this, AcvImage.class);
					intent.putExtra("filename", filename);
					startActivity(intent);
				}	
			}
		}
	};
	/**
	 * Hooks run by the favorite button after the database is updated; the base class forwards only
	 * additions, by file name.
	 */
	protected void setFavorite(WPS wps) {
		setRemoteFavoriteTask(wps.filename);
	}
	protected void removeFavorite(WPS wps) {
		
	}
	/**
	 * Empty hook, called on create and whenever a new pool is loaded.
	 */
	public void syncRemoteUpdateLoacalTask(String aCategory){
		
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		removeAllAds();
		super.onDestroy();
	}
}
