/*
 * Checks the app's syncing with its server and the title-bar menu. Each test starts its own
 * TestServer, because one of them needs a data folder of its own. One test waits for the remote
 * sync to reach id 20 and reads the newest row back. Another feeds the server 17 lines of rows
 * plus a tags file, turns the flags on and checks that the counts and the grid follow. The rest
 * check how the locale's country decides isShowAll, that failed requests give null, and each of
 * the four menu items.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatas;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MySharedPreferences;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.TestServer;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/** The menu, the tags sync, the remote DB sync, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SyncAndMenuTest {
	/**
	 * A fresh folder per test, removed after it, holds the trimmed data for the tags test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	TestServer server;

	@After
	public void tearDown() {
		server.stop();
		// Tests change the default locale; it is set back to US so later tests start alike.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void remoteRowsAreAddedWithEveryColumn() throws Exception {
		server = new TestServer(0);
		AcvCategories start = Robolectric.buildActivity(AcvCategories.class).setup().get();
		MyDatabase db = new MyDatabase(start);
		// The sync runs after the start screen opens and is polled for until the highest stored id
		// is 20.
		assertTrue(TestServer.waitFor(() -> db.getMaxId() == 20));
		// One row of all categories, ordered by _id descending: the newest one.
		List<WPS> added = db.getWpssByCategory("All", "_id", "DESC", 0, 1);
		assertEquals("Red heels red carpet", added.get(0).title);
		assertEquals("Heels", added.get(0).category);
		// Counts come back as strings, so text is compared.
		assertEquals("500", added.get(0).downloads);
	}

	@Test
	public void tagsTurnTheCheckedRowsOn() throws Exception {
		File data = folder.getRoot();
		List<String> rows = Files.readAllLines(new File("stubs/server/rows.tsv").toPath());
		// Keeps the first 17 lines; the server skips lines that start with # or have too few
		// columns, so fewer rows may load.
		Files.write(new File(data, "rows.tsv").toPath(), rows.subList(0, 17));
		File tags = new File(data, "tags.properties");
		// With every flag at 0 the screen counts 14 rows; with all at 1, below, it counts 16.
		Files.write(tags.toPath(), List.of("showWPS4Check=0", "showWPS4USCheck=0", "showAD4Check=0"));
		server = new TestServer(0, data);
		AcvLatest latest = Robolectric.buildActivity(AcvLatest.class).setup().get();
		// Fourteen rows at six per page give pages of 6, 6 and 2.
		assertTrue(TestServer.waitFor(() -> latest.totalCounts == 14 && latest.mAdapter.getCount() == 6));
		latest.mBtnNext.performClick();
		// Two clicks reach the third page, which holds 14 − 12 = 2.
		latest.mBtnNext.performClick();
		assertEquals(2, latest.mGrid.getCount());
		// The server reads this file on every tags request, so rewriting it changes the next sync
		// without a restart.
		Files.write(tags.toPath(), List.of("showWPS4Check=1", "showWPS4USCheck=1", "showAD4Check=1"));
		// Runs the tags sync directly, with 0 and the current adapter.
		latest.syncTagsTask(0, latest.mAdapter);
		// Two more rows count once the flags are on, so the third page holds 16 − 12.
		assertTrue(TestServer.waitFor(() -> latest.totalCounts == 16));
		// The grid is told that the last page now holds four.
		assertEquals(4, latest.mGrid.getCount());
		assertTrue(MyDatas.isShowAll);
		assertTrue(new MySharedPreferences(latest).isShowAD4Check());
		// The update flag must be clear once the sync has been handled.
		assertFalse(MyDatas.needUpdateAllViews);
	}

	@Test
	public void checkedRowsNeedTheUSFlagOnlyInTheUS() throws Exception {
		server = new TestServer(0);
		MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
		// Checked rows are wanted; only the locale changes below.
		preferences.setShowWPSs4Check(true);
		AcvBase base = new AcvBase();
		// In the US the check flag alone is not enough, and the US flag is not set here, so
		// isShowAll stays false.
		Locale.setDefault(Locale.US);
		base.initApplicationData(RuntimeEnvironment.getApplication());
		assertFalse(MyDatas.isShowAll);
		// Outside the US the check flag alone turns isShowAll on.
		Locale.setDefault(Locale.UK);
		base.initApplicationData(RuntimeEnvironment.getApplication());
		assertTrue(MyDatas.isShowAll);
		// initApplicationData also marks first use as past and stores a first-open time above
		// zero.
		assertFalse(preferences.isFistTimeUseApp());
		assertTrue(preferences.getFirstTimeOpenThisApp() > 0);
	}

	@Test
	public void aFailedRequestGivesNull() throws Exception {
		server = new TestServer(0);
		AcvBase base = new AcvBase();
		// The server answers an unknown path with 404, and that gives null.
		assertNull(base.connectRDB(base, "no_such_file.php"));
		// With the inner server stopped, the request cannot connect, and that gives null too.
		server.server.stop(0);
		assertNull(base.connectRDB(base, "apps.json"));
	}

	@Test
	public void menuItemsClearSearchListAndShowFavorites() throws Exception {
		server = new TestServer(0);
		AcvCategories start = Robolectric.buildActivity(AcvCategories.class).setup().get();
		// A one-element array, so that the lambdas can read a grid assigned inside the loop;
		// lambdas capture only effectively final locals.
		GridView[] grid = new GridView[1];
		for (int item = 0; item < 4; item++) {
			// The menu is opened again for each item, since a click closes it.
			start.findViewById(R.id.title_bar_menu).performClick();
			assertTrue(TestServer.waitFor(() -> start.myMenu != null && start.myMenu.isShowing()));
			grid[0] = (GridView) ((LinearLayout) start.myMenu.getContentView()).getChildAt(0);
			// Polled until the menu grid has laid out its four items.
			assertTrue(TestServer.waitFor(() -> grid[0].getChildCount() == 4));
			// The checks below expect the items in this order: clear cache, more apps, search,
			// favorites.
			grid[0].performItemClick(grid[0].getChildAt(item), item, item);
			assertFalse(start.myMenu.isShowing());
			TestServer.waitFor(() -> true);
			if (item == 0) {
				assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());
			} else if (item == 1) {
				assertEquals(AcvAppsList.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
			} else if (item == 2) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("Input search keywords:", shadowOf(dialog).getTitle().toString());
				dialog.dismiss();
			} else {
				// With no favorites stored, the item shows only this toast.
				assertEquals("No favorites yet.", ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
