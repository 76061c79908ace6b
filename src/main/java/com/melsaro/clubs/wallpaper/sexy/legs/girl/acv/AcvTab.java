/*
 * Top-level tab screen hosting four activities (latest, hot, star and apps), each launched by
 * intent inside its own tab with an icon-only indicator. A back press is intercepted and routed
 * through a Handler on the UI thread to an exit dialog whose confirm button ends the whole
 * process. Umeng session tracking is paired in onResume and onPause.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyMenu;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

public class AcvTab extends TabActivity {
	TabHost mTabHost;	
	private static final int TAB_NEW = 0;
	private static final int TAB_HOT = 1;
	private static final int TAB_STAR = 2;
	private static final int TAB_COUNT = 3;
	
	public MyMenu tabMenu;
	
	int preTab,nowTab;
	int tabWidgetHeight = 50;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before super.onCreate adds content.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		
		mTabHost = getTabHost();
		
		// The order of addTab calls sets the tab positions; the first added, the latest grid, is
		// the one shown at start.
		Intent intentNew = new Intent(this, AcvLatest.class);		
		creatTab("new", intentNew);
		Intent intentHot = new Intent(this, AcvHot.class);		
		creatTab("hot", intentHot);
		Intent intentStar = new Intent(this, AcvStar.class);		
		creatTab("star", intentStar);
		Intent intentApps = new Intent(this, AcvAppsListTab.class);		
		creatTab("apps", intentApps);
	}
	
	void creatTab(String txt,Intent intent){
		mTabHost.addTab(mTabHost.newTabSpec(txt)
				.setIndicator(creatTabView(txt))
				.setContent(intent));
	}
	
	View creatTabView(String txt){
		// Every tag shares one layout and differs only in drawable; a tag not listed returns null.
		View view = null;
		if(txt.equals("new")){
			view = LayoutInflater.from(this).inflate(R.layout.tab_view_layout, null);
			ImageView iv = (ImageView)view.findViewById(R.id.iv);
			iv.setImageResource(R.drawable.xml_tab_new);
		}else if(txt.equals("hot")){
			view = LayoutInflater.from(this).inflate(R.layout.tab_view_layout, null);
			ImageView iv = (ImageView)view.findViewById(R.id.iv);
			iv.setImageResource(R.drawable.xml_tab_hot);
		}else if(txt.equals("star")){
			view = LayoutInflater.from(this).inflate(R.layout.tab_view_layout, null);
			ImageView iv = (ImageView)view.findViewById(R.id.iv);
			iv.setImageResource(R.drawable.xml_tab_star);
		}else if(txt.equals("apps")){
			view = LayoutInflater.from(this).inflate(R.layout.tab_view_layout, null);
			ImageView iv = (ImageView)view.findViewById(R.id.iv);
			iv.setImageResource(R.drawable.xml_tab_apps);
		}
		return view;
	}
	
	void getScreenInfo(){
		DisplayMetrics  outMetrics = new DisplayMetrics ();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		float density = 1.0f;
		int width = Math.round(outMetrics.widthPixels*density);
		Drawable dw = getResources().getDrawable(R.drawable.tab_latest);			
		// Scales the tab drawable so three copies side by side fill the screen width; e.g. 1080
		// pixels wide and a 120x60 drawable give 60*(1080/360) = 180. density is fixed at 1, so
		// widthPixels is used as is.
		tabWidgetHeight = Math.round(dw.getIntrinsicHeight()*(width/(dw.getIntrinsicWidth()*(TAB_COUNT*1f))));
		System.out.println("heigth:"+tabWidgetHeight);
	}
	
	/**
	 * Created during field initialization on the main thread, so its messages are handled on the
	 * UI thread.
	 */
	TabHandler myTabHandler = new TabHandler();
	class TabHandler extends Handler{
		final static int SHOW_EXIT_DIALOG = 0;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case SHOW_EXIT_DIALOG:{
					AlertDialog.Builder builder = new AlertDialog.Builder(AcvTab.this);
					builder.setTitle(getString(R.string.dialog_exit_title));
					builder.setMessage(getString(R.string.dialog_exit_message));
					builder.setPositiveButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {											
						public void onClick(DialogInterface arg0, int arg1) {
					   		 //友盟被杀报告
					   		 MobclickAgent.onKillProcess(AcvTab.this);
							// System.exit ends the process, closing every tab activity at once.
							System.exit(0);
						}
					});
					builder.setNegativeButton(getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {											
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();							
						}
					});
					builder.create();
					builder.show();
				}
				break;
				default:
				break;
			}
		}
		
		public void showExitDialog() {
			// Posts a message instead of showing the dialog directly, so the dialog is built later
			// in handleMessage.
			sendEmptyMessage(SHOW_EXIT_DIALOG);
		}		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(AcvTab.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(AcvTab.this);
	}	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean processed = false;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:{
				// Only the first key-down of a back press opens the dialog; the break sits inside
				// the if, so any other back event falls into default.
				if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
					myTabHandler.showExitDialog();
					processed = true;
					break;
				}
			}
			// other back key events are handled normally
			default:{
				processed = super.dispatchKeyEvent(event);
			}
			break;
		}
		// True when the exit dialog took the event, otherwise whatever normal dispatch reported.
		return processed;
	}
	
}
