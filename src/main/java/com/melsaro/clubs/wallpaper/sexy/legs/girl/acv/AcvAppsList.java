/*
 * Shows a full-screen list of other apps under a custom title bar whose home button closes the
 * screen. On create it builds an empty list and adapter, registers a receiver for package install
 * and removal, and starts a background thread that parses the apps JSON into AppUnit entries,
 * leaving out this app's own package. Each time a row is bound, it asks PackageManager whether the
 * package is installed, stores the answer in the unit and shows an open or download button. The
 * button's listener reads that stored answer to launch the app or open its store page, and package
 * broadcasts rebind the rows so the buttons follow the device.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.AppUnit;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcvAppsList extends AcvBase {

	TextView			titleTextView;
	ImageView			titleBarBtnHome;
	MyAdapter		mAdapter;
	ArrayList<AppUnit>		mAppUnits;
	ListView			mListView;

	/**
	 * Tapping a row does nothing; the only actions come from each row's button.
	 */
	AdapterView.OnItemClickListener 			onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};

	/**
	 * These values go into AppUnit.installed. getView sets it on every bind and the button
	 * listener reads it, so a tap acts on the state seen at the last bind.
	 */
	static final int	DOWNLOAD		= 0;

	static final int	OPEN			= 1;

	/**
	 * Registered in initAppList and unregistered in onDestroy, so it is live for the activity's
	 * whole life.
	 */
	InstallReceiver receiver = new InstallReceiver();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAppList();
	};

	public void initAppList() {
		// The custom title is requested before setContentView because Android only accepts window
		// features before content is added; setFeatureInt installs the bar layout once the content
		// is set.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.acv_appslist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.bar_grid);

		// The list and adapter are created before the fetch thread starts, so they exist when its
		// results are posted.
		initData();
		initView();

		initTitleBar();

		registerReceiver();
        getAppsFromRemote();
	}


	protected void initTitleBar() {
		// These views come from the bar_grid layout installed as the custom title in initAppList.
		titleTextView = (TextView) findViewById(R.id.title_bar_txt);
		titleBarBtnHome = (ImageView) findViewById(R.id.title_bar_btnHome);

		titleBarBtnHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AcvAppsList.this.finish();
			}
		});

		titleTextView.setText("Download more apps free");
	}


	/**
	 * Fetches and parses the list off the UI thread. The parsed units are added to mAppUnits on
	 * the main thread through myViewUpdateHandler, just before the adapter is told of them.
	 */
	public void getAppsFromRemote() {
				new Thread() {
					public void run() {
						super.run();
						// Gives this thread a Looper so code run here that needs one can work;
						// the looper is quit once the work is done, so Looper.loop below returns and
						// the thread ends.
						Looper.prepare();
						final ArrayList<AppUnit> units = new ArrayList<AppUnit>();
 
						// A null result skips parsing and posting, and the list stays empty.
						String result = connectAppsJson(AcvAppsList.this, "apps.json");
 
						if (null != result) {
							try {
								JSONObject jsonTopObject = new JSONObject(result);
								if (jsonTopObject != null) {
									// A missing appsURL or apps key throws a JSONException, which
									// is caught below, and no units are added.
									String appsURL = jsonTopObject.getString("appsURL");
 
									String thisAppPkgName = getPackageName();
 
									JSONArray myJsonArray = jsonTopObject.getJSONArray("apps");
 
									if (null != myJsonArray && null != appsURL) {
										for (int i = 0; i < myJsonArray.length(); i++) {
											JSONObject child = myJsonArray.getJSONObject(i);
											if (null != child) {
												AppUnit unit = new AppUnit();
												unit.appName = child.getString("name");
												unit.appPKGName = child.getString("pkg");
												// No separator is inserted: with appsURL "X/" and
												// pkg "a.b" the icon URL is "X/a.b.png".
												unit.appIconURL = appsURL + unit.appPKGName + ".png";
												unit.rank = child.getString("rank");
												
												// The running app's own package is never listed.
												if( ! unit.appPKGName.equals(thisAppPkgName) ) {
													units.add(unit);
												}
											}
										}
									}
								}
							} catch (Exception e) {
								// An entry missing name, pkg or rank throws and ends the loop, but
								// the units parsed before it are still posted. For example, if
								// entry 3 fails, entries 0 to 2 are shown.
								e.printStackTrace();
							}
 
							// The list is changed inside a posted Runnable rather than from this
							// background thread, because the adapter reads mAppUnits while rows
							// bind.
							myViewUpdateHandler.post(new Runnable() {
								public void run() {
									mAppUnits.addAll(units);
								}
							});
							myViewUpdateHandler.updateMyAdapter(mAdapter);
						}
 
						Looper.myLooper().quit();
						Looper.loop();
					}
				}.start();
	}

	void initData(){
		mAppUnits = new ArrayList<AppUnit>();
	}

	void refreshList(){
		// Rebinds the visible rows, which looks up each package again and updates its button.
		mAdapter.notifyDataSetChanged();
	}

	void initView(){
		mListView = (ListView) findViewById(R.id.appsList);
		mAdapter = new MyAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemClickListener);
	}

	void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.receiver);
	}

	class MyAdapter extends BaseAdapter {

		MyAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.wait)
			.showImageForEmptyUri(R.drawable.wait).showImageOnFail(R.drawable.wait)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			// Returns 0 when mAppUnits is null or empty, and its size otherwise.
			return (mAppUnits != null && mAppUnits.size() > 0) ? mAppUnits.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Positions outside 0 to size-1 give null.
			return (position >= 0 && position < mAppUnits.size()) ? mAppUnits.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated once and its views are cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.adp_appslist, null);
				viewHolder = new ViewHolder();
                viewHolder.appNameTextView = (TextView)convertView.findViewById(R.id.appName);
                viewHolder.appIconImageView = (ImageView)convertView.findViewById(R.id.appIcon);
                viewHolder.installedButton = (ImageView)convertView.findViewById(R.id.installedButton);

				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if(viewHolder != null){
				// recycled rows must be bound to the current position
				viewHolder.installedButton.setOnClickListener(new ItemViewOnclickListener(position));

				AppUnit unit = (AppUnit)getItem(position);
				viewHolder.appNameTextView.setText(unit.appName);

				// The install state is looked up on every bind. A NameNotFoundException leaves pi
				// null, which counts as not installed.
				PackageManager pm = getPackageManager();
				PackageInfo pi = null;
				try {
					pi = pm.getPackageInfo(unit.appPKGName, 0);
				} catch (NameNotFoundException e) {
				}

				if(pi == null){
					unit.installed = DOWNLOAD;
					viewHolder.installedButton.setImageResource(R.drawable.download);
				}else{
					unit.installed = OPEN;
					viewHolder.installedButton.setImageResource(R.drawable.open);
				}
				ImageLoader imageLoader = ImageLoader.getInstance();

				// The icon is requested on every bind, with the shared ImageLoader instance and
				// this adapter's wait-placeholder options.
				connectRAppIcon(AcvAppsList.this, imageLoader, unit.appIconURL, viewHolder.appIconImageView, options);
			}

			return convertView;
		}

		LayoutInflater			layoutInflater;

		DisplayImageOptions			options;

		class ViewHolder{
			TextView appNameTextView;

			ImageView appIconImageView;

			ImageView installedButton;
		}

		class ItemViewOnclickListener implements OnClickListener{

			/**
			 * The position this listener was made for; getView creates a new listener on each
			 * bind.
			 */
			int pos = 0;

			public ItemViewOnclickListener(int position){
				pos = position;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.installedButton: {
						// The unit is fetched by the stored position at tap time, and its
						// installed value is the one from the last bind.
						AppUnit app = (AppUnit) AcvAppsList.this.mAdapter.getItem(this.pos);
 
						if (app != null && app.installed == OPEN) {
							PackageManager pm = getPackageManager();
							// This is null when the package has no launchable activity, and then
							// nothing starts.
							Intent openApp = pm.getLaunchIntentForPackage(app.appPKGName);
							if (openApp != null) {
                                startActivity(openApp);
							}
						} else 
							if (app != null && app.installed == DOWNLOAD) {
							// Opens the store app's details page for the package, where a store app can open it.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
										+ app.appPKGName)));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				}
			}

		}
	}

	class InstallReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Returns early on a null intent, or when the context is not this activity type; the
			// receiver registered here is called with the activity as its context.
			if(intent == null || !(context instanceof AcvAppsList)){
				return;
			}

			String action = intent.getAction();
			// Install and removal trigger the same refresh, and other actions are ignored.
			if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
				refreshList();
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
				refreshList();
			}
		}
	}

	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are made in pairs in onPause and onResume.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
