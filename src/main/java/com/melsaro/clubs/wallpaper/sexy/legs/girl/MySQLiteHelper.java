/*
 * Opens the database file "wp.mp3" at schema version 2, creating table wps on first use and
 * dropping and rebuilding it when an older version is found. getInstance hands out one shared
 * helper, built from the first Context passed to it.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
	private static MySQLiteHelper mInstance;

	public MySQLiteHelper(Context context) {
		super(context, "wp.mp3", null, 2);
	}

	public synchronized static MySQLiteHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySQLiteHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Debug.v("*****DB*****OnUpdate");
		String sql = "CREATE TABLE IF NOT EXISTS " + "wps"
				+ " (_id integer primary key," + "filename text," + "title text,"
				+ "downloads text," + "ratings text," + "category text,"
				+ "favorite text," + "icheck text" + ");";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Debug.v("*****DB*****OnUpgrade");
		// Any upgrade discards every stored row, favorites included, before the empty table is
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS " + "wps");
		onCreate(db);
	}
}
