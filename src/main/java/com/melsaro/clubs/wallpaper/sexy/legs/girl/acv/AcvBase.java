/*
 * Gives every screen its shared setup: screen and grid-cell sizes, the image loader, the
 * display-check flags copied into MyDatas, the bottom menu and the server calls. Server and
 * database work runs on plain threads started by the *Task methods. Those threads never touch
 * views; they post codes to myViewUpdateHandler, which runs on the main looper and calls the
 * matching refresh, navigation, toast or ad method. syncTagsTask keeps the adapter it is given, so
 * later refresh messages know what to redraw. Image URLs are built from MyDatas.serverURL, and the
 * banner goes into the layout's ad container once initAllAds runs.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.ads.AdView;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.Debug;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatas;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyMenu;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MySharedPreferences;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Base of every screen: screen sizes, app-wide setup, the menu, the server calls and the tasks
 * that run them off the main thread, and the ads. Views change only through myViewUpdateHandler.
 */
public class AcvBase extends Activity {
	public int screenWidth;
	public int screenHeight;
	/** One cell of the two-column, three-row grid. */
	public int thumbWidth;
	public int thumbHeight;
	public boolean showTag = false;
	public String facebookADID = "";
	public boolean adRequestSuccess = false;
	public ChartboostDelegate delegate = new ChartboostDelegate() {
	};
	public MyViewUpdateHandler myViewUpdateHandler;
	/**
	 * Set by syncTagsTask; until a screen passes an adapter it stays null and the refresh methods
	 * do nothing.
	 */
	BaseAdapter syncTagsAdapter;
	/**
	 * Null until initAllAds finds the ad container, and null again after removeAllAds.
	 */
	AdView adView;
	MyMenu myMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		thumbWidth = screenWidth / 2;
		// Example: a 1080 by 1920 screen gives 540 by 480 cells.
		thumbHeight = screenHeight / 4;
		// Built here on the main thread, before any task can post to it.
		myViewUpdateHandler = new MyViewUpdateHandler();
	}

	public void hiddenStatusbar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Sets up the image loader once, reads the display-check flags into MyDatas and stores the
	 * time of the first use.
	 */
	public void initApplicationData(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The loader is one instance for the whole process, so only the first screen
			// initializes it, using the application context rather than the activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		MySharedPreferences preferences = new MySharedPreferences(context);
		MyDatas.isShowWPS4Check = preferences.isShowWPSs4Check();
		MyDatas.isShowWPS4USCheck = preferences.isShowWPSs4Check4USCountry();
		MyDatas.isShowAD4Check = preferences.isShowAD4Check();
		// initShowAll reads the MyDatas fields set just above, so it must come after them.
		initShowAll();
		// The time of first use is saved once; the flag then stays false on later starts.
		if (preferences.isFistTimeUseApp()) {
			preferences.saveFirstTimeOpenThisApp(System.currentTimeMillis());
			preferences.setFistTimeUseApp(false);
		}
	}

	/** Rows under check show where the check flag is on, and in the US only with the US flag too. */
	void initShowAll() {
		boolean us = "US".equalsIgnoreCase(Locale.getDefault().getCountry());
		// Outside the US only the check flag counts; in the US both flags must be on, so check on
		// with the US flag off gives false. The country comes from the default locale.
		MyDatas.isShowAll = MyDatas.isShowWPS4Check && (!us || MyDatas.isShowWPS4USCheck);
	}

	public void initCategoriesInfo() {
		// A copy taken at call time; a later change to isShowAll reaches showTag only if this runs
		// again.
		showTag = MyDatas.isShowAll;
	}

	public void updateViewAfterSyncTags() {
		// Both refresh methods only redraw the adapter given to syncTagsTask, and they run on the
		// main thread through the handler.
		if (syncTagsAdapter != null) {
			syncTagsAdapter.notifyDataSetChanged();
		}
	}

	public void updateDBAndViews() {
		if (syncTagsAdapter != null) {
			syncTagsAdapter.notifyDataSetChanged();
		}
	}

	public void gotoSearchResult(ArrayList<String> aKeywordsArray, int aResultCounts) {
		// Reached on the main thread from searchTask through GOTO_SEARCH_RESULT, with the keywords
		// already split.
		Intent intent = new Intent(this, AcvSearch.class);
		intent.putStringArrayListExtra("keywordsArray", aKeywordsArray);
		intent.putExtra("resultCounts", aResultCounts);
		startActivity(intent);
	}

	protected void viewMyFavorite() {
		// Zero favorites gives a toast instead of a screen; otherwise the count goes along as an
		// extra, so the favorites screen has its total.
		int counts = new MyDatabase(this).getFavoriteCounts();
		if (counts <= 0) {
			Toast.makeText(this, "No favorites yet.", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, AcvFavorite.class);
		intent.putExtra("favoriteCounts", counts);
		startActivity(intent);
	}

	// -----------------------For the server-------------------------
	/** GETs serverURL + fileName; the body, or null on any failure. */
	public String connectRDB(Context context, String fileName) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(MyDatas.serverURL + fileName).openConnection();
			// Each limit is ten seconds: one for connecting, one for waiting between reads.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status but 200 gives null, as does any exception below; callers treat null as no
			// answer.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			// The body is collected whole, then decoded as UTF-8.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Debug.v("connectRDB " + fileName + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the early null returns.
				connection.disconnect();
			}
		}
	}

	public String connectAppsJson(Context context, String fileName) {
		return connectRDB(context, fileName);
	}

	public void connectRThumbIMG(Context context, ImageLoader imageLoader, String fileName,
			ImageView imageView, DisplayImageOptions options) {
		// Example: "a.jpg" loads serverURL + "thumbs/a.jpg"; big images use "images/" instead, and
		// app icons take a full URL. The loader fetches the image and sets it without blocking the
		// caller.
		imageLoader.displayImage(MyDatas.serverURL + "thumbs/" + fileName, imageView, options);
	}

	public void connectRBigIMG(Context context, ImageLoader imageLoader, String fileName,
			ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		imageLoader.displayImage(MyDatas.serverURL + "images/" + fileName, imageView, options,
				listener, progressListener);
	}

	public void connectRAppIcon(Context context, ImageLoader imageLoader, String url,
			ImageView imageView, DisplayImageOptions options) {
		imageLoader.displayImage(url, imageView, options);
	}

	// -----------------------Tasks-------------------------
	/**
	 * Reads the display-check flags from the server and stores them; where a flag changed the
	 * views or the ads are refreshed on the main thread.
	 */
	public void syncTagsTask(final int delayMs, BaseAdapter adapter) {
		// Stored before the thread starts, so a refresh message posted later finds this adapter.
		syncTagsAdapter = adapter;
		new Thread() {
			public void run() {
				try {
					// The delay lets a screen put off the request.
					Thread.sleep(delayMs);
					String result = connectRDB(AcvBase.this, "db_sync_tags_remote.php");
					if (result == null) {
						return;
					}
					JSONObject tags = new JSONObject(result);
					// A missing key makes getString throw; the catch then ends the task and keeps
					// any flags already stored.
					if (!"1".equals(tags.getString("success"))) {
						return;
					}
					MySharedPreferences preferences = new MySharedPreferences(AcvBase.this);
					preferences.setShowWPSs4Check("1".equals(tags.getString("showWPS4Check")));
					preferences.setShowWPSs4Check4USCountry("1".equals(tags.getString("showWPS4USCheck")));
					preferences.setShowAD4Check("1".equals(tags.getString("showAD4Check")));
					// Recomputes isShowAll from the MyDatas fields after the new values are
					// stored.
					initShowAll();
					if (MyDatas.needUpdateAllViews) {
						// Each flag is cleared before its message is sent, so one raised flag
						// yields one refresh.
						MyDatas.needUpdateAllViews = false;
						myViewUpdateHandler.sendEmptyMessage(MyViewUpdateHandler.UPDATE_AFTER_SYNC_TAGS);
					}
					if (MyDatas.needUpdateADViews) {
						MyDatas.needUpdateADViews = false;
						myViewUpdateHandler.sendEmptyMessage(MyViewUpdateHandler.UPDATE_ADS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Adds the rows the server has above the table's highest _id, then refreshes the views. */
	public void syncRemoteDBTask() {
		new Thread() {
			public void run() {
				try {
					MyDatabase mDB = new MyDatabase(AcvBase.this);
					// Example: a table whose highest _id is 16 asks for
					// "db_sync_remote.php?maxId=16", so only rows above 16 come back.
					String result = connectRDB(AcvBase.this, "db_sync_remote.php?maxId=" + mDB.getMaxId());
					if (result != null && "1".equals(new JSONObject(result).getString("success"))) {
						JSONArray wps = new JSONObject(result).getJSONArray("wps");
						// Rows are inserted one at a time; an exception partway stops the loop and
						// keeps the rows already added.
						for (int i = 0; i < wps.length(); i++) {
							mDB.insertWps(wps.getJSONObject(i));
						}
						// Views are refreshed only when at least one row arrived.
						if (wps.length() > 0) {
							myViewUpdateHandler.sendEmptyMessage(MyViewUpdateHandler.UPDATE_DB_AND_VIEWS);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void setRemoteFavoriteTask(String filename) {
		// The call runs on its own thread, and the server's answer, or null, is only logged.
		remoteTask("db_set_favorite_remote.php?filename=" + filename);
	}

	public void setRemoteDownloadsTask(String filename) {
		remoteTask("db_set_downloads_remote.php?filename=" + filename);
	}

	void remoteTask(final String fileName) {
		new Thread() {
			public void run() {
				Debug.v(fileName + ":" + connectRDB(AcvBase.this, fileName));
			}
		}.start();
	}

	/** Counts the rows whose titles hold every keyword; none gives a toast, else the results. */
	public void searchTask(final String text) {
		new Thread() {
			public void run() {
				// Example: " red heels " becomes ["red", "heels"]; trimming first stops split from
				// yielding an empty first keyword.
				ArrayList<String> keywords = new ArrayList<String>(Arrays.asList(text.trim().split("\\s+")));
				// The count runs on this worker thread; only the toast or the navigation goes back
				// through the handler.
				int counts = new MyDatabase(AcvBase.this).getSearchCounts(keywords);
				if (counts <= 0) {
					myViewUpdateHandler.obtainMessage(MyViewUpdateHandler.SHOW_TOAST,
							"No wallpapers found for \"" + text + "\".").sendToTarget();
				} else {
					// arg1 carries the count and obj the keywords, as handleMessage reads them for
					// GOTO_SEARCH_RESULT.
					myViewUpdateHandler.obtainMessage(MyViewUpdateHandler.GOTO_SEARCH_RESULT, counts, 0,
							keywords).sendToTarget();
				}
			}
		}.start();
	}

	// -----------------------Ads-------------------------
	/** Shows the banner for facebookADID in the layout's ad container. */
	public void initAllAds() {
		ViewGroup adLayout = (ViewGroup) findViewById(R.id.facebookAdLayout);
		// A screen whose layout has no ad container gets no banner.
		if (adLayout == null) {
			return;
		}
		adView = new AdView(this, facebookADID);
		adView.setAdListener(new AdView.AdListener() {
			@Override
			public void onAdLoaded(AdView ad) {
				// The banner is shown, and adRequestSuccess set, only once an ad has loaded.
				adRequestSuccess = true;
				ad.setVisibility(View.VISIBLE);
			}
		});
		adLayout.addView(adView);
		adView.loadAd();
	}

	/** Hides the banner and loads it again; it shows once loaded. */
	public void hiddenAndShowAD() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
			adView.loadAd();
		}
	}

	public void removeAllAds() {
		if (adView != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
			adView.destroy();
			adView = null;
		}
	}

	// -----------------------The menu-------------------------
	void showMyMenu() {
		// The icons' order fixes the positions the listener switches on: 0 trash, 1 more, 2
		// search, 3 favorite.
		myMenu = new MyMenu(this, new int[] { R.drawable.xml_menu_trash, R.drawable.xml_menu_more,
				R.drawable.xml_menu_search, R.drawable.xml_menu_favorite }, menuItemClickListener);
		myMenu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		myMenu.initMenuStatus();
	}

	AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			myMenu.SetBodySelect(position);
			// The menu is dismissed before the chosen action, so a dialog or new screen opens over
			// the screen itself.
			myMenu.dismiss();
			switch (position) {
			case 0:
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				Toast.makeText(AcvBase.this, getString(R.string.clearCache), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				startActivity(new Intent(AcvBase.this, AcvAppsList.class));
				break;
			case 2:
				final EditText et = new EditText(AcvBase.this);
				new AlertDialog.Builder(AcvBase.this).setTitle(getString(R.string.dialog_input_title))
						.setView(et)
						.setPositiveButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String text = et.getText().toString().trim();
								// After trimming, one character or less is rejected, so " x "
								// gives the toast; searchTask trims and splits the text again.
								if (text.length() > 1) {
									searchTask(text);
								} else {
									Toast.makeText(AcvBase.this, "search keywords incorrect.", Toast.LENGTH_LONG).show();
								}
							}
						}).setNegativeButton(getString(R.string.dialog_cancel_button), null).show();
				break;
			case 3:
				viewMyFavorite();
				break;
			}
		}
	};

	/**
	 * Made on the main thread, so what the tasks send through it runs there.
	 */
	public class MyViewUpdateHandler extends Handler {
		/**
		 * handleMessage switches on these codes, so each must stay distinct; codes not listed
		 * there are ignored.
		 */
		static final int SHOW_MENU = 0;
		static final int UPDATE_ADAPTER = 1;
		static final int UPDATE_AFTER_SYNC_TAGS = 2;
		static final int UPDATE_DB_AND_VIEWS = 3;
		static final int GOTO_SEARCH_RESULT = 4;
		static final int SHOW_TOAST = 5;
		static final int UPDATE_ADS = 6;

		MyViewUpdateHandler() {
			// Tied to the main looper, so handleMessage runs on the main thread whichever thread
			// sent the message.
			super(Looper.getMainLooper());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MENU:
				showMyMenu();
				break;
			case UPDATE_ADAPTER:
				((BaseAdapter) msg.obj).notifyDataSetChanged();
				break;
			case UPDATE_AFTER_SYNC_TAGS:
				updateViewAfterSyncTags();
				break;
			case UPDATE_DB_AND_VIEWS:
				updateDBAndViews();
				break;
			case GOTO_SEARCH_RESULT:
				// The unchecked cast relies on searchTask putting an ArrayList<String> in obj.
				gotoSearchResult((ArrayList<String>) msg.obj, msg.arg1);
				break;
			case SHOW_TOAST:
				Toast.makeText(AcvBase.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case UPDATE_ADS:
				hiddenAndShowAD();
				break;
			}
		}

		public void showMenu() {
			// Posting a message, rather than calling showMyMenu, lets any thread ask for the menu,
			// which then shows on the main thread after the current work.
			sendEmptyMessage(SHOW_MENU);
		}

		public void updateMyAdapter(BaseAdapter adapter) {
			obtainMessage(UPDATE_ADAPTER, adapter).sendToTarget();
		}
	}
}
