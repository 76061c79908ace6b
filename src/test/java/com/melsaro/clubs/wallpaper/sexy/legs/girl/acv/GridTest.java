/*
 * Drives the grid screens over the shipped database: paging six items at a time, numeric ordering
 * with counts refreshed from the server, the favorite button, search from the menu dialog, the
 * favorites screen and the banner. Each test opens a screen with open(), which waits for the
 * screen's worker threads to end, then runs the main looper until the adapter has items. remote()
 * and local() read one count for a file, from the server and from the table, so tests can wait for
 * the two to agree.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.TestServer;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The grids over the shipped database (14 rows shown): paging, hot, star, favorites, search, the
 * favorites screen and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
	TestServer server;
	MyDatabase db;

	@Before
	public void setUp() throws Exception {
		// Same order as MyDatabaseTest: reset the static state, then copy the database only if it
		// is missing.
		server = new TestServer(0);
		db = new MyDatabase(RuntimeEnvironment.getApplication());
		db.readDBFile(true);
		// As the first tab does before the others open.
		new AcvBase().initApplicationData(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static <T extends AcvBaseGrid> T open(ActivityController<T> controller) throws Exception {
		T grid = controller.setup().get();
		// The loading thread ends once the first page is read.
		assertTrue(TestServer.workerEnds(AcvBaseGrid.class));
		// Running the looper then delivers the refresh that fills the adapter.
		assertTrue(TestServer.waitFor(() -> grid.mAdapter.getCount() > 0));
		return grid;
	}

	/** The server's count of one column for a file. */
	String remote(AcvBase screen, String column, String filename) {
		try {
			// Example: column "ratings" requests
			// "db_sync_ratings_remote.php?startIndex=0&category=All" and looks for the filename in
			// the returned wps array; gives null if it is absent.
			JSONArray wps = new org.json.JSONObject(screen.connectRDB(screen,
				"db_sync_" + column + "_remote.php?startIndex=0&category=All")).getJSONArray("wps");
			for (int i = 0; i < wps.length(); i++) {
				if (wps.getJSONObject(i).getString("filename").equals(filename)) {
					return wps.getJSONObject(i).getString(column);
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return null;
	}

	String local(String column, String filename) {
		// Reads through the icheck filter, so a checked file gives null.
		for (WPS wps : db.getWpssByCategory("All", "_id", "ASC", 0, 108)) {
			if (wps.filename.equals(filename)) {
				return column.equals("downloads") ? wps.downloads : wps.ratings;
			}
		}
		return null;
	}

	@Test
	public void pagingMovesSixAtATime() throws Exception {
		AcvHot hot = open(Robolectric.buildActivity(AcvHot.class));
		// 14 rows at six a page make 3 pages, indexed 0 to 2.
		assertEquals(14, hot.totalCounts);
		assertEquals(3, hot.totalPages);
		assertEquals(View.GONE, hot.mBtnPrev.getVisibility());
		hot.mBtnNext.performClick();
		hot.mBtnNext.performClick();
		assertEquals(2, hot.pageIndex);
		// The last page holds 14 - 12 = 2 items; Next hides there while Prev shows.
		assertEquals(2, hot.mAdapter.getCount());
		assertEquals(View.GONE, hot.mBtnNext.getVisibility());
		assertEquals(View.VISIBLE, hot.mBtnPrev.getVisibility());
		hot.mBtnPrev.performClick();
		assertEquals(6, hot.mAdapter.getCount());
		// Back on page 1, the first item is imagesList.get(6), the seventh row.
		assertEquals(hot.imagesList.get(6), hot.mAdapter.getItem(0));
	}

	void assertSortedAndRefreshed(AcvBaseGrid grid, String column) throws Exception {
		for (int i = 1; i < grid.imagesList.size(); i++) {
			WPS before = grid.imagesList.get(i - 1), after = grid.imagesList.get(i);
			String a = column.equals("downloads") ? before.downloads : before.ratings;
			String b = column.equals("downloads") ? after.downloads : after.ratings;
			// Counts are compared as numbers, each no smaller than the next, which text ordering
			// would not ensure.
			assertTrue(Integer.parseInt(a) >= Integer.parseInt(b));
		}
		String wanted = remote(grid, column, "heels01");
		// The screen's own sync must bring the local count for heels01 up to the server's.
		assertTrue(TestServer.waitFor(() -> wanted.equals(local(column, "heels01"))));
	}

	@Test
	public void hotSortsByDownloadsAndRefreshesThem() throws Exception {
		assertSortedAndRefreshed(open(Robolectric.buildActivity(AcvHot.class)), "downloads");
	}

	@Test
	public void starSortsByRatingsAndRefreshesThem() throws Exception {
		assertSortedAndRefreshed(open(Robolectric.buildActivity(AcvStar.class)), "ratings");
	}

	@Test
	public void favoriteToggleIsStoredAndReported() throws Exception {
		AcvHot hot = open(Robolectric.buildActivity(AcvHot.class));
		WPS wps = (WPS) hot.mAdapter.getItem(0);
		// The server's ratings for this file before the click; favoriting should raise it by one.
		int ratings = Integer.parseInt(remote(hot, "ratings", wps.filename));
		View button = hot.mAdapter.getView(0, null, hot.mGrid).findViewById(R.id.btn_favorite);
		button.performClick();
		assertTrue(button.isSelected());
		assertEquals(1, db.getFavoriteCounts());
		// The remote call runs on its own thread, so the test polls the server.
		assertTrue(TestServer.waitFor(() -> String.valueOf(ratings + 1).equals(remote(hot, "ratings", wps.filename))));
		button.performClick();
		assertEquals("", wps.favorite);
		assertEquals(0, db.getFavoriteCounts());
	}

	AlertDialog search(AcvBase screen, String text) {
		// Takes the dialog the search button opened, sets its text and presses OK. It then idles
		// the looper, so the toast appears or the search thread starts.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void searchOpensTheResultsPaged() throws Exception {
		AcvHot hot = open(Robolectric.buildActivity(AcvHot.class));
		hot.mBtnSearch.performClick();
		// Trimming leaves the keywords "red" and "heels", which match 2 titles.
		search(hot, " red heels ");
		assertTrue(TestServer.waitFor(() -> shadowOf(hot).peekNextStartedActivity() != null));
		Intent intent = shadowOf(hot).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("resultCounts", 0));
		AcvSearch results = open(Robolectric.buildActivity(AcvSearch.class, intent));
		// The title bar shows the page's first and last item numbers and the total.
		assertEquals("1-2 of 2", ((TextView) results.findViewById(R.id.title_bar_txt)).getText().toString());
		for (int i = 0; i < 2; i++) {
			assertTrue(((WPS) results.mAdapter.getItem(i)).title.startsWith("Red heels"));
		}
	}

	@Test
	public void searchRejectsShortKeywordsAndSaysWhenNothingMatches() throws Exception {
		AcvHot hot = open(Robolectric.buildActivity(AcvHot.class));
		hot.mBtnSearch.performClick();
		// " x " trims to one character and is rejected before any search runs.
		search(hot, " x ");
		assertEquals("search keywords incorrect.", ShadowToast.getTextOfLatestToast());
		hot.mBtnSearch.performClick();
		search(hot, "purple heels");
		// No row matches both keywords, so the worker posts the toast and no screen opens.
		assertTrue(TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No wallpapers found")));
		assertEquals(null, shadowOf(hot).getNextStartedActivity());
	}

	@Test
	public void favoritesPageAndShrinkAsOnesAreRemoved() throws Exception {
		ArrayList<WPS> rows = db.getWpssByCategory("All", "_id", "ASC", 0, 7);
		for (WPS wps : rows) {
			db.setFavorite(wps, true);
		}
		AcvCategories start = Robolectric.buildActivity(AcvCategories.class).setup().get();
		start.viewMyFavorite();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(7, intent.getIntExtra("favoriteCounts", 0));
		AcvFavorite favorites = open(Robolectric.buildActivity(AcvFavorite.class, intent));
		TextView title = (TextView) favorites.findViewById(R.id.title_bar_txt);
		// 7 favorites make two pages, 1-6 and 7-7.
		assertEquals("1-6 of 7", title.getText().toString());
		favorites.mBtnNext.performClick();
		assertEquals("7-7 of 7", title.getText().toString());
		favorites.mAdapter.getView(0, null, favorites.mGrid).findViewById(R.id.btn_favorite).performClick();
		// Removing the one item on the last page returns to a full first page of the 6 that
		// remain.
		assertEquals("1-6 of 6", title.getText().toString());
		assertEquals(6, db.getFavoriteCounts());
		favorites.findViewById(R.id.title_bar_btnHome).performClick();
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void removingTheLastFavoriteClosesTheScreen() throws Exception {
		db.setFavorite(db.getWpssByCategory("All", "_id", "ASC", 0, 1).get(0), true);
		Intent intent = new Intent().putExtra("favoriteCounts", 1);
		AcvFavorite favorites = open(Robolectric.buildActivity(AcvFavorite.class, intent));
		favorites.mAdapter.getView(0, null, favorites.mGrid).findViewById(R.id.btn_favorite).performClick();
		// With no favorite left, the screen finishes.
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void bannerShowsInTheAdContainerAndReloadsOnPaging() throws Exception {
		ActivityController<AcvHot> controller = Robolectric.buildActivity(AcvHot.class);
		AcvHot hot = open(controller);
		ViewGroup container = (ViewGroup) hot.findViewById(R.id.facebookAdLayout);
		AdView banner = (AdView) container.getChildAt(0);
		assertEquals("Ad YOUR_FACEBOOK_PLACEMENT_ID", banner.getText().toString());
		// The loaded callback set the flag and showed the banner.
		assertTrue(hot.adRequestSuccess);
		hot.mBtnNext.performClick();
		// Paging reloads the banner, and it is visible again once the load completes.
		assertEquals(View.VISIBLE, banner.getVisibility());
		controller.destroy();
		// Destroying the screen leaves the container empty.
		assertEquals(0, container.getChildCount());
	}
}
