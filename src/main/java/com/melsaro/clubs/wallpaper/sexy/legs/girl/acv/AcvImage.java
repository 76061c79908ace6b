/*
 * Full-screen viewer for one wallpaper named by the "filename" intent extra: it loads the large
 * image, sizes it to the screen, and offers zoom, set-as-wallpaper and save-to-Pictures. The image
 * loader's listeners drive the progress views and store the loaded bitmap in mBitmap, which the
 * wallpaper and save buttons need, so until loading completes those buttons do nothing. Zoom works
 * from imageWidth and h2w, both first set when loading completes.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class AcvImage extends AcvBase {
	
	ImageView mImage;
	ProgressBar mProgressBar;	
	TextView mProgressTxt;
	ImageView mWallpaper, mSave, mZoomIn, mZoomOut;	
	ImageLoader mImageLoader;
	
	/**
	 * Counts net zoom steps; zoomIn and zoomOut keep it within -4 to 4.
	 */
	int zoomLevel = 0;
	/**
	 * Height-to-width ratio of the loaded bitmap, used by zoom to derive height from width so the
	 * aspect stays fixed.
	 */
	float h2w = 0;
	Bitmap mBitmap = null;
	int imageWidth = 0, imageHeight = 0;
	String filename = null;
	
	/**
	 * Large images are cached on disk only, not in memory, and decoded unscaled in RGB_565, which
	 * uses two bytes per pixel instead of four.
	 */
	DisplayImageOptions options = new  DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.thumb_error)
	.showImageOnFail(R.drawable.thumb_error)
	.resetViewBeforeLoading(true)
	.cacheOnDisk(true)
	.cacheInMemory(false)
	.imageScaleType(ImageScaleType.NONE)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.considerExifParams(true)
	.displayer(new FadeInBitmapDisplayer(300))
	.build();
	
	SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
    	public void onLoadingStarted(String imageUri, View view) {
    		super.onLoadingStarted(imageUri, view);
    		mProgressBar.setVisibility(View.VISIBLE);
    		mProgressTxt.setVisibility(View.VISIBLE);
        }

    	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    		super.onLoadingFailed(imageUri, view, failReason);
			mProgressBar.setVisibility(View.GONE);
			mProgressTxt.setVisibility(View.GONE);
        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	super.onLoadingComplete(imageUri, view, loadedImage);
			mProgressBar.setVisibility(View.GONE);
			mProgressTxt.setVisibility(View.GONE);	
			mBitmap = loadedImage;
			if(mBitmap != null){
				int bmW = mBitmap.getWidth();
				int bmH = mBitmap.getHeight();
				h2w = (float)bmH/bmW;
				ViewGroup.LayoutParams para;
		        para = mImage.getLayoutParams();	            		    
		        // Portrait screens fit the image to the screen height, landscape screens to the
		        // width, keeping the bitmap's aspect; e.g. a 1080x1920 screen and a 1200x900
		        // bitmap give 1920 high and 1920*1200/900 = 2560 wide.
		        if(screenHeight>screenWidth){
		        	imageHeight = screenHeight;
		        	imageWidth = imageHeight*bmW/bmH;
		        }else{
		        	imageWidth = screenWidth;
		        	imageHeight = imageWidth*bmH/bmW;
		        }	        		           
	            para.width = imageWidth;
	            para.height = imageHeight;
	            mImage.setLayoutParams(para);
	            mImage.setImageBitmap(mBitmap);
			}
        }
    };	
	
    ImageLoadingProgressListener imageLoadingProgressListener = new ImageLoadingProgressListener() {
        @Override
        public void onProgressUpdate(String uri, View view, int current, int total) {
            // Percent of bytes received, shown as a whole number, e.g. 512 of 2048 shows 25.
            float percent = (float)current/total*100;
            if(mProgressTxt != null)
            	mProgressTxt.setText(""+(int)percent);
        }
    };	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The ad id and both window calls come before super.onCreate, since Android requires
		// window features to be requested before content is set.
		facebookADID = "YOUR_FACEBOOK_PLACEMENT_ID";
		//Show in full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//No Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acv_image);

		// initData must run before initView, which builds the image path from filename.
		initData();
		initView();
		initAllAds();			
	}
    
	@Override
	public void onDestroy() {
		removeAllAds();
		super.onDestroy();
		// Only the loader's memory cache is cleared; the disk cache enabled in options stays.
		if(mImageLoader != null)
			mImageLoader.clearMemoryCache();
		if(mBitmap != null && !mBitmap.isRecycled()){
			mBitmap = null;
		}
		System.gc();
	}
    
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
	    public void onClick(View v) {
	        switch(v.getId()){
	        	case R.id.btn_setwallpaper:{
	        		if(mBitmap!=null){
						try {
							WallpaperManager  wpm = WallpaperManager.getInstance(AcvImage.this);
							wpm.setBitmap(mBitmap);
							Toast.makeText(AcvImage.this, getString(R.string.toast_settingwallpaper_success),
									Toast.LENGTH_SHORT).show();
							// After a successful set, the same setRemoteDownloadsTask call is made
							// with the filename as after a save.
							setRemoteDownloadsTask(filename);							
						} catch (Exception e) {
							Toast.makeText(AcvImage.this, getString(R.string.toast_settingwallpaper_failed),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
	        		}
	        	}
	        	break;
	        	case R.id.btn_zoom:{
	        		zoomIn();
	        	}
	        	break;
	        	case R.id.btn_zoomout:{
	        		zoomOut();
	        	}
	        	break;
	        	case R.id.btn_download:{
					if(mBitmap!=null){
						try {
							// The image is written as <filename>.jpg in the public Pictures
							// directory, creating the directory if needed and overwriting any
							// earlier file of that name.
							String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
							String storeFileName = filename+".jpg";
							File f1 = new File(storePath);
							if (!f1.exists())
								f1.mkdirs();
							File f2 = new File(storePath, storeFileName);
							if(!f2.exists()) f2.createNewFile();
							FileOutputStream fos = new FileOutputStream(f2);
							BufferedOutputStream bos = new BufferedOutputStream(fos);
							// JPEG at quality 80; the stream is closed even when writing fails.
							try {
								mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
								bos.flush();
							} finally {
								bos.close();
							}
							
							// A media-scanner broadcast for the new file lets gallery apps list it
							// without waiting for a rescan.
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri uri = Uri.fromFile(f2);
							intent.setData(uri); 
							sendBroadcast(intent);
							
							Toast.makeText(AcvImage.this, getString(R.string.toast_savewallpaper_success),
									Toast.LENGTH_SHORT).show();
							// Reached only when writing succeeded; any failure above skips it and
							// shows the failure toast instead.
							setRemoteDownloadsTask(filename);	
						} catch (Exception e) {
							Toast.makeText(AcvImage.this, getString(R.string.toast_savewallpaper_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
	        	break;	        		        	
	        }
	    }
    };   
    
	void initData(){
		Intent intent = getIntent();
		if(intent != null) 
			filename = intent.getStringExtra("filename");	
	}
	
	void initView(){
        mImage = (ImageView) findViewById(R.id.image_detail);
       	mProgressBar = (ProgressBar) findViewById(R.id.myprogress);
       	mProgressTxt = (TextView) findViewById(R.id.myprogress_txt);
        mWallpaper = (ImageView) findViewById(R.id.btn_setwallpaper);
        mWallpaper.setOnClickListener(mOnClickListener);
        mSave = (ImageView) findViewById(R.id.btn_download);
        mSave.setOnClickListener(mOnClickListener);
        mZoomIn = (ImageView) findViewById(R.id.btn_zoom);
        mZoomIn.setOnClickListener(mOnClickListener);
        mZoomOut = (ImageView) findViewById(R.id.btn_zoomout);
        mZoomOut.setOnClickListener(mOnClickListener);
        
        // The big image is requested as <filename>.jpg through connectRBigIMG, with the listeners
        // above handling progress and the finished bitmap.
        String filePath = filename+".jpg";
        mImageLoader = ImageLoader.getInstance();
        connectRBigIMG(this, mImageLoader, filePath, mImage, options, imageLoadingListener, imageLoadingProgressListener);
	}
	
	private void zoomIn() {
        // Each step multiplies width by 1.5 and recomputes height from h2w; e.g. width 720 and h2w
        // 1.5 give 1080 by 1620. The check lets zoomLevel climb at most to 4.
        if(zoomLevel < 4 && zoomLevel >= -4){
            ++zoomLevel;
            float ratio = 1.5f;
            ViewGroup.LayoutParams para;
	        para = mImage.getLayoutParams();	      
	        para.width = (int)(imageWidth * ratio);
	        para.height = (int)(imageWidth * h2w * ratio);
	        imageWidth = para.width;
	        imageHeight = para.height;
            mImage.setLayoutParams(para);
        } 
    }

    private void zoomOut() {
        // Each step scales by two thirds, undoing one zoomIn up to rounding; zoomLevel falls at
        // most to -4. Width is truncated to int each time, so repeated steps can drift by a pixel.
        if(zoomLevel <= 4 && zoomLevel > -4){
            --zoomLevel;
            float ratio = 0.6666667f;
            ViewGroup.LayoutParams para;
	        para = mImage.getLayoutParams();	    		          
	        para.width = (int)(imageWidth * ratio);
	        para.height = (int)(imageWidth * h2w * ratio);
	        imageWidth = para.width;
	        imageHeight = para.height;
            mImage.setLayoutParams(para);
        } 
    }	
	
    @Override
    protected void onPause() {
      super.onPause();
      // Umeng session tracking is paired between onPause and onResume.
      MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    } 	
}
