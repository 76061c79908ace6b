/*
 * Start screen that lists three fixed categories as full-width image rows. Picking a row
 * highlights it, stores the category name in the GlobalValue application object, where
 * AcvBaseGrid.initData reads it back, and opens AcvTab. On creation it also reads the local
 * database file and starts the tag sync and the remote database sync. The back key asks for
 * confirmation before ending the process, and pause and resume are reported to the analytics
 * agent.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.GlobalValue;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatas;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.umeng.analytics.MobclickAgent;

public class AcvCategories extends AcvBase {

	/**
	 * Parallel arrays: the adapter counts rows from categoriesImages while a click looks names up
	 * in categoriesNames, so both must keep the same length and order.
	 */
	String[] categoriesNames;
	int[] categoriesImages;
	ListView listView;
	ImageView titleBarMenu;
	MyAdapter adapter;
	int categoryImageWidth;
	int categoryImageHeight;
	/**
	 * Row whose selector is currently shown; the next click or selection hides it again.
	 */
	View preConvertView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hiddenStatusbar();
		// The custom title must be requested before setContentView and filled in after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.acv_categories);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.bar_categories);
		initApplicationData(this);
		initData();
		initView();
		titleBarMenu = (ImageView) findViewById(R.id.title_bar_menu);
		titleBarMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myViewUpdateHandler != null) {
					myViewUpdateHandler.showMenu();
				}
			}
		});
		MyDatabase mDB = new MyDatabase(this);
		mDB.readDBFile(true);
		// The adapter built in initView above is handed to the tag sync.
		syncTagsTask(0, adapter);
		syncRemoteDBTask();
	}
	@Override
	public void updateViewAfterSyncTags() {
		// Tag sync rebuilds the category arrays and the showTag flag.
		super.updateViewAfterSyncTags();
		initCategoriesInfo();
	}

	void initView() {
		listView = (ListView) findViewById(R.id.categoriesList);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.list_press);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemSelectedListener(onItemSelectedListener);
	}

	void initData() {
		initCategoriesInfo();
		// Rows scale from a 640-pixel-wide design: on a 1080-pixel screen the factor is 1.6875,
		// and the 120-pixel height becomes 202 after truncation.
		float rateWidth = (float) this.screenWidth / 640;
		categoryImageWidth = this.screenWidth;
		categoryImageHeight = (int) (120 * rateWidth);
	}

	@Override
	public void initCategoriesInfo() {
		showTag = MyDatas.isShowAll;
		// The list is fixed; between calls only showTag can change.
		categoriesNames = new String[] { "All", "Legs", "Heels" };
		categoriesImages = new int[] { R.drawable.category_all, R.drawable.category_legs,
				R.drawable.category_heels };
	}

	// -----------------------For Input events-------------------------
	// *********For key input************
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_exit_title))
					.setMessage(getString(R.string.dialog_exit_message))
					.setPositiveButton(getString(R.string.dialog_ok_button),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Analytics is informed before System.exit ends the whole
									// process.
									MobclickAgent
											.onKillProcess(AcvCategories.this);
									System.exit(0);

								}
							})
					.setNegativeButton(getString(R.string.dialog_cancel_button),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							}).show();
			// The back key is taken here, so the screen stays open unless the dialog's OK exits.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// *************For visual*****************
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return categoriesImages.length;
		}

		@Override
		public Object getItem(int position) {
			return categoriesImages[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(AcvCategories.this);
				// A new row is sized only once; its tag is set further down, for new and recycled
				// rows alike.
				convertView = inflater.inflate(R.layout.adp_categories, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.category_img);
				viewHolder.selector = (ImageView) convertView
						.findViewById(R.id.category_selector);

				android.view.ViewGroup.LayoutParams params = viewHolder.image
						.getLayoutParams();
				params.width = categoryImageWidth;
				params.height = categoryImageHeight;
				viewHolder.image.setLayoutParams(params);
				viewHolder.selector.setLayoutParams(params);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (viewHolder != null) {
				viewHolder.image.setImageResource(categoriesImages[position]);
				viewHolder.selector.setImageResource(R.drawable.list_press);
				// The tag is set here for both branches so the listeners can read the holder back
				// from the row.
				convertView.setTag(viewHolder);
			}
			return convertView;
		}
	}

	/**
	 * Declared at activity level because the selection listeners, not only the adapter, read it
	 * from row tags.
	 */
	class ViewHolder {
		ImageView image;
		ImageView selector;
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View convertView,
				int position, long arg3) {

			// Hides the previous row's selector before the clicked row's selector is shown.
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(View.GONE);
				}
			}
			preConvertView = convertView;
			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(View.VISIBLE);
				}
			}
			// No intent extra carries the name; AcvBaseGrid.initData reads it from the application
			// object instead.
			String categoryName = categoriesNames[position];
			if (categoryName != null) {
				Intent intent = new Intent(AcvCategories.this, AcvTab.class);
				GlobalValue globalValue = (GlobalValue) getApplicationContext();
				globalValue.setCategoryName(categoryName);
				startActivity(intent);
			}
		}
	};
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		// Same highlighting for focus selection, without opening the category.
		@Override
		public void onItemSelected(AdapterView<?> arg0, View convertView,
				int position, long arg3) {
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(View.GONE);
				}
			}
			preConvertView = convertView;
			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session is paused and resumed together with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
