/*
 * Builds a full-width, dark-gray popup that shows menu entries in a two-column grid, pairing each
 * icon from the caller's array with a fixed title at the same position. The caller's click
 * listener is attached straight to the grid, so a tapped cell reports its position to the caller.
 * SetBodySelect and initMenuStatus recolor only the child views the grid has already laid out, so
 * they take effect after the popup is shown.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MyMenu extends PopupWindow {

	private LinearLayout mLayout;
	private GridView gridView;

	int[] menuIcons;
	String[] menuTitles;

	final Context context;

	public MyMenu(Context aContext, int[] aMenuIcons,AdapterView.OnItemClickListener aOnItemClickListener) {
		super(aContext);
		context = aContext;

		menuIcons = aMenuIcons;
		// Titles match icons by index: the icon at position 0 gets "clear cache", position 1 gets
		// "more apps", and so on, so the icon array is read against these four entries.
		menuTitles = new String[] { "clear cache", "more apps", "search","my favorites" };
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		gridView = new GridView(context);
		gridView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A transparent selector hides the default press highlight, leaving the background colors
		// set by SetBodySelect as the only visible marking.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridView.setNumColumns(2);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);

		gridView.setPadding(0, 0, 0, 0);

		gridView.setGravity(Gravity.CENTER);

		gridView.setOnItemClickListener(aOnItemClickListener);
		MenuBodyAdapter menuBodyAdapter = new MenuBodyAdapter(aContext,
				menuIcons);

		gridView.setAdapter(menuBodyAdapter);

		mLayout.addView(gridView);
		setContentView(mLayout);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		// Being focusable, with a background drawable set, lets the popup take key events and
		// close on a touch outside it.
		setFocusable(true);

	}

	/**
	 * Paints the cell at index dark gray and every other laid-out child black. The index counts
	 * visible child views, not adapter positions.
	 */
	public void SetBodySelect(int index) {
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i!=index){
				gridView.getChildAt(i).setBackgroundColor(
					Color.BLACK);
			}
			
		}

		gridView.getChildAt(index).setBackgroundColor(Color.DKGRAY);
	}
	
	public void initMenuStatus(){
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			gridView.getChildAt(i).setBackgroundColor(
					Color.BLACK);
		}
	}

	public class MenuBodyAdapter extends BaseAdapter {
		private Context mContext;
		private int[] resID;

		LayoutInflater layoutInflater;

		public MenuBodyAdapter(Context context, int[] resID) {
			mContext = context;
			this.resID = resID;

			layoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return resID.length;
		}

		@Override
		public Object getItem(int position) {
			return resID[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// A recycled cell keeps its ViewHolder in the tag, so only new cells pay for inflation
			// and the findViewById lookups.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.adp_popup_menu,
						null);
				viewHolder = new ViewHolder();

				viewHolder.menuIcon = (ImageView) convertView
						.findViewById(R.id.popup_menu_icon);

				viewHolder.menuTxt = (TextView) convertView
						.findViewById(R.id.popup_menu_txt);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (viewHolder != null) {

				// getItem boxes the icon id as an Integer, so it is unboxed here to set the image
				// resource.
				viewHolder.menuIcon.setImageResource((Integer) getItem(position));
				viewHolder.menuTxt.setText(menuTitles[position]);

			}

			return convertView;
		}

		class ViewHolder {
			ImageView menuIcon;
			TextView menuTxt;
		}

	}
}
