/*
 * Copies the database shipped in the assets to the app's database path and runs each query and
 * update on its wps table through a shared helper. Count and list calls build the same where
 * clause and argument array, so a screen can page through a category, the favorites or a keyword
 * search and show a matching total. Both pass through shown(), which reads MyDatas.isShowAll at
 * call time, so changing that flag changes the very next result. Lists also get an order clause
 * and a "start,count" limit, and writes go straight to the writable database.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads and writes the wps table. Rows whose icheck is "1" are left out of every count and list
 * unless MyDatas.isShowAll; "All" stands for every category.
 */
public class MyDatabase {
	static final String DB_NAME = "wp.mp3";
	/**
	 * list() reads columns by these positions and insertWps copies each of these names from the
	 * server's JSON, so adding or reordering names changes both.
	 */
	static final String[] COLUMNS = { "_id", "filename", "title", "downloads", "ratings",
			"category", "favorite", "icheck" };

	Context mContext;
	MySQLiteHelper mHelper;

	public MyDatabase(Context context) {
		mContext = context;
		mHelper = MySQLiteHelper.getInstance(context);
	}

	/**
	 * Copies the shipped database from the assets into the database path; with onlyIfMissing an
	 * existing database file is kept.
	 */
	public void readDBFile(boolean onlyIfMissing) {
		// With onlyIfMissing true, a second call keeps the favorites and counts written since the
		// first copy; with false, the shipped file overwrites them.
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (onlyIfMissing && dbFile.exists()) {
			return;
		}
		// The helper's connection is closed before the file underneath it is replaced.
		mHelper.close();
		// The database directory may not exist yet on a fresh install, so it is made first.
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = mContext.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Failures are only printed; the method returns normally either way.
			e.printStackTrace();
		}
	}

	SQLiteDatabase db() {
		return mHelper.getWritableDatabase();
	}

	/** Adds the icheck filter to a where clause. */
	String shown(String where) {
		// Example: "favorite='1'" becomes "favorite='1' AND (icheck IS NULL OR icheck<>'1')", and
		// rows with a null icheck count as shown.
		return MyDatas.isShowAll ? where : where + " AND (icheck IS NULL OR icheck<>'1')";
	}

	/** Counts are stored as text, so they sort by their number. */
	String order(String orderBy, String orderRule) {
		boolean numeric = "downloads".equals(orderBy) || "ratings".equals(orderBy);
		// Example: ("downloads", "DESC") gives "CAST(downloads AS INTEGER) DESC", so "1000" sorts
		// above "999", which it would not as text; other columns, such as "_id ASC", pass through
		// unchanged. Both arguments are pasted into the SQL as they are.
		return (numeric ? "CAST(" + orderBy + " AS INTEGER) " : orderBy + " ") + orderRule;
	}

	int count(String where, String[] args) {
		Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM wps WHERE " + shown(where), args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	ArrayList<WPS> list(String where, String[] args, String orderBy, String orderRule, int start,
			int count) {
		ArrayList<WPS> result = new ArrayList<WPS>();
		// SQLite reads the limit "start,count" as offset, then row count: start 6 and count 6 give
		// the seventh to twelfth rows of the order.
		Cursor cursor = db().query("wps", COLUMNS, shown(where), args, null, null,
				order(orderBy, orderRule), start + "," + count);
		try {
			while (cursor.moveToNext()) {
				WPS wps = new WPS();
				wps._id = cursor.getInt(0);
				wps.filename = text(cursor, 1);
				wps.title = text(cursor, 2);
				wps.downloads = text(cursor, 3);
				wps.ratings = text(cursor, 4);
				wps.category = text(cursor, 5);
				wps.favorite = text(cursor, 6);
				result.add(wps);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	static String text(Cursor cursor, int index) {
		String value = cursor.getString(index);
		// Null columns become "", so callers can compare strings without null checks.
		return value == null ? "" : value;
	}

	String categoryWhere(String category) {
		// "1=1" gives shown() a clause to append " AND ..." to when every category is wanted; that
		// clause has no placeholders, hence the null args.
		return "All".equals(category) ? "1=1" : "category=?";
	}

	String[] categoryArgs(String category) {
		return "All".equals(category) ? null : new String[] { category };
	}

	public int getCountsByCategory(String category) {
		return count(categoryWhere(category), categoryArgs(category));
	}

	public ArrayList<WPS> getWpssByCategory(String category, String orderBy, String orderRule,
			int start, int count) {
		return list(categoryWhere(category), categoryArgs(category), orderBy, orderRule, start,
				count);
	}

	public int getFavoriteCounts() {
		return count("favorite='1'", null);
	}

	public ArrayList<WPS> getWpssByFavorite(String orderBy, String orderRule, int start, int count) {
		return list("favorite='1'", null, orderBy, orderRule, start, count);
	}

	/** A row matches when its title holds every keyword. */
	String searchWhere(ArrayList<String> keywords) {
		// One LIKE placeholder per keyword, in the same order searchArgs fills them; an empty list
		// leaves "1=1" and matches every shown row.
		StringBuilder where = new StringBuilder("1=1");
		for (int i = 0; i < keywords.size(); i++) {
			where.append(" AND title LIKE ?");
		}
		return where.toString();
	}

	String[] searchArgs(ArrayList<String> keywords) {
		String[] args = new String[keywords.size()];
		for (int i = 0; i < args.length; i++) {
			// Example: ["heels", "black"] gives "%heels%" and "%black%"; SQLite's LIKE ignores
			// ASCII case, so "Black heels on stairs" matches.
			args[i] = "%" + keywords.get(i) + "%";
		}
		return args;
	}

	public int getSearchCounts(ArrayList<String> keywords) {
		return count(searchWhere(keywords), searchArgs(keywords));
	}

	public ArrayList<WPS> getWpssBySearch(ArrayList<String> keywords, String orderBy,
			String orderRule, int start, int count) {
		return list(searchWhere(keywords), searchArgs(keywords), orderBy, orderRule, start, count);
	}

	public void setFavorite(WPS wps, boolean favorite) {
		// The passed object changes before the row does. Unfavoriting stores "" rather than null,
		// and favorite='1' leaves that out too.
		wps.favorite = favorite ? "1" : "";
		ContentValues values = new ContentValues();
		values.put("favorite", wps.favorite);
		db().update("wps", values, "_id=?", new String[] { String.valueOf(wps._id) });
	}

	public void updateAwpsDownloads(WPS wps) {
		ContentValues values = new ContentValues();
		values.put("downloads", wps.downloads);
		// Keyed by filename, so each row with that filename gets the value.
		db().update("wps", values, "filename=?", new String[] { wps.filename });
	}

	public void updateAwpsRatings(WPS wps) {
		ContentValues values = new ContentValues();
		values.put("ratings", wps.ratings);
		db().update("wps", values, "filename=?", new String[] { wps.filename });
	}

	public int getMaxId() {
		// syncRemoteDBTask sends this highest _id to the server to ask only for newer rows.
		Cursor cursor = db().rawQuery("SELECT MAX(_id) FROM wps", null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Adds a row from the server with every column it has; favorite starts empty. */
	public void insertWps(JSONObject row) {
		ContentValues values = new ContentValues();
		for (String column : COLUMNS) {
			// Keys missing from the JSON are stored as "", and _id comes from the server's value.
			values.put(column, row.optString(column, ""));
		}
		db().insert("wps", null, values);
	}
}
