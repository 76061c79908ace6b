/*
 * Lists other apps, each with an icon and an open or download button, using the acv_appslist
 * layout with no custom title or window flags. onCreate builds an empty list and adapter,
 * registers a receiver for package install and removal, and then starts a background thread. That
 * thread logs the apps JSON and parses it into AppUnit entries, skipping this app's own package.
 * Binding a row checks PackageManager for the package and records DOWNLOAD or OPEN in the list
 * entry, and the row button's listener reads that record to launch the app or open its store page.
 * Package broadcasts rebind the rows so this state stays current.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.AppUnit;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcvAppsListTab extends AcvBase{

	/**
	 * Created in initView. The fetch thread passes it to myViewUpdateHandler, and the receiver
	 * refreshes it through refreshList.
	 */
	MyAdapter mAdapter;
    /**
     * Filled only by the Runnable that getAppsFromRemote posts to the handler; getCount, getItem
     * and getView read it.
     */
    ArrayList<AppUnit>  mAppUnits;
    ListView			mListView;

    TextView			titleTextView;
    
    ImageView			titleBarBtnHome;

	/**
	 * Tapping a row does nothing; the only actions come from the row's button listener.
	 */
	AdapterView.OnItemClickListener 			onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};

	/**
	 * Stored in AppUnit.installed by getView on each bind and read by the button listener, so a
	 * tap acts on the state from the most recent bind.
	 */
	static final int DOWNLOAD = 0;
	static final int OPEN = 1;

	/**
	 * Registered in initAppList and unregistered in onDestroy, so registration and removal come in
	 * a pair.
	 */
	InstallReceiver receiver = new InstallReceiver();


    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAppList();
	};

	public void initAppList(){
		setContentView(R.layout.acv_appslist);
		// The list and adapter are created before the fetch starts, so both exist when the
		// thread's results arrive.
		initData();
		initView();
		registerReceiver();

        getAppsFromRemote();
    }

    /**
     * Runs the download and parse on a new thread; rows appear only after myViewUpdateHandler
     * adds the parsed units to mAppUnits on the main thread and delivers the adapter update.
     */
    public void getAppsFromRemote() {
                        new Thread() {
                            public void run() {
                                    super.run();
                                    // Prepares a Looper for this thread; it is quit once the work
                                    // is done, so Looper.loop at the end returns and the thread ends.
                                    Looper.prepare();
                                    final ArrayList<AppUnit> units = new ArrayList<AppUnit>();

                                    String result = connectAppsJson(AcvAppsListTab.this, "apps.json");
                                    // The raw response, or null, is logged before any parsing.
                                    Debug.v("APP JASON RESULT+"+result);

                                    // A null result skips both parsing and posting, so the list
                                    // stays empty.
                                    if ( null != result ) {
                                        try {
                                                JSONObject jsonTopObject = new JSONObject(result);
                                                if ( jsonTopObject != null ) {
                                                    // If appsURL or apps is missing, a JSONException is
                                                    // thrown, caught below, and nothing is added.
                                                    String appsURL = jsonTopObject.getString("appsURL");

                                                    String thisAppPkgName = getPackageName();

                                                    JSONArray myJsonArray = jsonTopObject.getJSONArray("apps");

                                                    if ( null != myJsonArray && null != appsURL ) {
                                                        for(int i=0; i<myJsonArray.length(); i++){
                                                            JSONObject child = myJsonArray.getJSONObject(i);
                                                            if ( null != child ) {
                                                                AppUnit unit = new AppUnit();
                                                                unit.appName = child.getString("name");
                                                                unit.appPKGName = child.getString("pkg");
                                                                // The package name and ".png" are appended to
                                                                // appsURL with no separator; appsURL "X/" and pkg
                                                                // "a.b" give "X/a.b.png".
                                                                unit.appIconURL = appsURL+unit.appPKGName+".png";
                                                                unit.rank =  child.getString("rank");
                                
																// Entries naming the running app's package are
																// dropped.
																if( ! unit.appPKGName.equals(thisAppPkgName) ) {
																	units.add(unit);
																}
                                                            }
                                                        }
                                                    }
                                                }
                                        } catch (Exception e) {
                                                // An entry missing name, pkg or rank stops the loop,
                                                // but earlier units are kept and posted. If entry 3
                                                // fails, entries 0 to 2 still appear.
                                                e.printStackTrace();
                                        }
								
							// mAppUnits is changed inside a Runnable on the handler rather than on
							// this thread, since the adapter reads it while binding rows.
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
        // Rebinds the visible rows; each bind queries PackageManager again, so the buttons reflect
        // the new install state.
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


    class MyAdapter extends BaseAdapter{

        MyAdapter(Context context){
    		
    		layoutInflater = LayoutInflater.from(context);

    		// The wait drawable stands in for loading, empty and failed images. Icons are cached
    		// in memory and on disk and decoded as RGB_565.
    		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.wait)
			.showImageForEmptyUri(R.drawable.wait).showImageOnFail(R.drawable.wait)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	    		.bitmapConfig(Bitmap.Config.RGB_565).build();
    	}

        @Override
        public int getCount() {
            // Gives 0 for a null or empty list, and its size otherwise.
            return (mAppUnits != null && mAppUnits.size() > 0) ? mAppUnits.size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for any position outside 0 to size-1.
            return (position >= 0 && position < mAppUnits.size()) ? mAppUnits.get(position):null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
	    		ViewHolder viewHolder = null;

	    		// A row is inflated once and its child views are cached in a ViewHolder tag, so
	    		// recycled rows skip findViewById.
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

        			// The install check runs on each bind, which lets notifyDataSetChanged pick up
        			// installs and removals.
        			PackageManager pm = AcvAppsListTab.this.getPackageManager();
        			PackageInfo pi = null;
        			try {
					pi = pm.getPackageInfo(unit.appPKGName,0);
				} catch (NameNotFoundException e) {
					// A missing package leaves pi null, which selects DOWNLOAD below.
					pi = null;
				}
        			
				if ( null == pi ) {
		    			// The state is written to the list entry at this position, the same object
		    			// that getItem returned, so the button listener reads this value.
		    			mAppUnits.get(position).installed = DOWNLOAD;
		    			viewHolder.installedButton.setImageResource(R.drawable.download);
				} else {
		    			mAppUnits.get(position).installed = OPEN;
		    			viewHolder.installedButton.setImageResource(R.drawable.open);
				}

				ImageLoader imageLoader = ImageLoader.getInstance();

				// The icon is requested on every bind, using the shared ImageLoader instance and
				// this adapter's options.
				connectRAppIcon(AcvAppsListTab.this, imageLoader, unit.appIconURL, viewHolder.appIconImageView, options);
	    		}

	    		return convertView;
		}


	    LayoutInflater			layoutInflater;

	    DisplayImageOptions options;

	    class ViewHolder{
	    		TextView appNameTextView;
	    		ImageView appIconImageView;
	    		ImageView installedButton;
	    }

	    class ItemViewOnclickListener implements OnClickListener{
	    		/**
	    		 * The row position captured when getView bound this listener.
	    		 */
	    		int pos = 0;
	    		public ItemViewOnclickListener(int position){
	    			pos = position;
	    		}
	    		@Override
	    		public void onClick(View v) {
	    			switch(v.getId()){
	    				case R.id.installedButton:
						{
                            // The unit is looked up again at tap time by the captured position.
                            AppUnit app = (AppUnit) AcvAppsListTab.this.mAdapter
                                    .getItem(pos);

                            if (app != null && app.installed == OPEN) {
	    						PackageManager pm = getPackageManager();
	    						// A package without a launchable activity gives null, and nothing
	    						// is started.
	    						Intent openApp = pm.getLaunchIntentForPackage(app.appPKGName);
							if (openApp != null) {
                                startActivity(openApp);
							}
                                } else if (app != null && app.installed == DOWNLOAD) {
	    						// Opens the package's details page in the store app, where one is there.
	    						try {
	    							startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id="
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
    		// Returns early on a null intent or on a context that is not this activity type; this
    		// activity registers the receiver, so it receives the activity as its context.
    		if(intent == null || !(context instanceof AcvAppsListTab)){
    			return;
    		}
    		String action = intent.getAction();
    		// An added or removed package triggers the same refresh, and any other action is
    		// ignored.
    		if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
    			refreshList();
    		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
    			refreshList();
    		}
    	}
    }


    
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are kept in pairs across onPause and onResume.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
