/*
 * Checks MyDatabase against the shipped database: the icheck filter on counts and lists, numeric
 * ordering with offset paging, keyword search, and favorites and counts outliving a second copy
 * call. Before each copy, TestServer resets the app's static state.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The table's rules over the shipped database: 16 rows, 2 of them checked ("Legs" 8, "Heels" 8). */
@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {
	TestServer server;
	MyDatabase db;

	@Before
	public void setUp() throws Exception {
		// Made first because its constructor resets the MyDatas flags and the helper instance, so
		// the database opens anew and isShowAll starts false.
		server = new TestServer(0);
		db = new MyDatabase(RuntimeEnvironment.getApplication());
		db.readDBFile(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void categoriesAndCheckedRows() {
		// 14 is the 16 rows less the 2 checked ones, and "Legs" loses one of its 8.
		assertEquals(14, db.getCountsByCategory("All"));
		assertEquals(7, db.getCountsByCategory("Legs"));
		for (WPS wps : db.getWpssByCategory("Heels", "_id", "ASC", 0, 108)) {
			assertEquals("Heels", wps.category);
		}
		// Raised mid-test; shown() reads it on each call, so the next counts include the checked
		// rows.
		MyDatas.isShowAll = true;
		assertEquals(16, db.getCountsByCategory("All"));
		assertEquals(8, db.getWpssByCategory("Legs", "_id", "ASC", 0, 108).size());
	}

	@Test
	public void blocksAreOrderedAndSliced() {
		List<WPS> all = db.getWpssByCategory("All", "downloads", "DESC", 0, 108);
		List<WPS> block = db.getWpssByCategory("All", "downloads", "DESC", 6, 6);
		assertEquals(6, block.size());
		// The block at offset 6 starts with the seventh row of the full list in the same order.
		assertEquals(all.get(6).filename, block.get(0).filename);
		assertEquals("heels01", all.get(0).filename);
		// Offset 12, with room for 108, leaves the last 2 of the 14 shown rows.
		assertEquals(2, db.getWpssByCategory("All", "_id", "ASC", 12, 108).size());
	}

	@Test
	public void searchNeedsEveryKeyword() {
		ArrayList<String> keywords = new ArrayList<String>(Arrays.asList("heels", "black"));
		assertEquals(1, db.getSearchCounts(keywords));
		assertEquals("Black heels on stairs", db.getWpssBySearch(keywords, "filename", "DESC", 0, 108).get(0).title);
		// The only "golden" title is on a checked row, so it counts only once isShowAll is set.
		assertEquals(0, db.getSearchCounts(new ArrayList<String>(Arrays.asList("golden"))));
		MyDatas.isShowAll = true;
		assertEquals(1, db.getSearchCounts(new ArrayList<String>(Arrays.asList("golden"))));
	}

	@Test
	public void favoritesAndCountsSurviveASecondCopy() {
		WPS wps = db.getWpssByCategory("All", "_id", "ASC", 0, 1).get(0);
		db.setFavorite(wps, true);
		assertEquals("1", wps.favorite);
		wps.downloads = "999";
		db.updateAwpsDownloads(wps);
		// The file already exists, so this copy does nothing and the favorite and the 999 remain.
		db.readDBFile(true);
		assertEquals(1, db.getFavoriteCounts());
		assertEquals("999", db.getWpssByFavorite("filename", "ASC", 0, 108).get(0).downloads);
		db.setFavorite(wps, false);
		assertEquals("", wps.favorite);
		assertEquals(0, db.getFavoriteCounts());
	}
}
