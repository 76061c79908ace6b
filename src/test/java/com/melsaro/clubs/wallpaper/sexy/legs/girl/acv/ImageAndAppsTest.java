/*
 * Drives the full-size image screen and the two apps-list screens under Robolectric, each test
 * against its own TestServer that setUp builds and tearDown stops. The image test waits for the
 * fetched bitmap and zooms in and out. It then sets the wallpaper and saves the file, reading the
 * server's download count through the screen's own connectRDB before and after. The apps test
 * holds back the apps.json answer so that the list starts empty and fills only once the main
 * looper runs. It then follows the first entry from Download to Open after an install broadcast.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatas;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The big image and the apps lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageAndAppsTest.HostWallpaperManager.class)
public class ImageAndAppsTest {
	/**
	 * Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35 (it names a class of
	 * SDK 36), so the host's wallpaper is kept here.
	 */
	@Implements(WallpaperManager.class)
	public static class HostWallpaperManager {
		/**
		 * The last bitmap passed to setBitmap; it is static and never cleared here, so a read sees
		 * whatever the latest call stored.
		 */
		static Bitmap wallpaper;

		/**
		 * Stands in for the framework call and only keeps the reference; nothing is drawn or
		 * written.
		 */
		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			wallpaper = bitmap;
		}
	}

	/**
	 * The helper below also adds a context to its inner server.
	 */
	TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer(0);
		// Runs AcvBase's application-data setup on the Robolectric application before any screen
		// is built.
		new AcvBase().initApplicationData(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads one file's download count by string search rather than a JSON parser. It finds the
	 * object with "filename":"<name>", then the first "downloads":" after it, skips those 13
	 * characters and parses up to the next quote. For example,
	 * {"filename":"legs02","downloads":"7"} gives 7. This relies on downloads following filename,
	 * and on the file being on the first page (startIndex=0). If the name is absent, at is -1 and
	 * the second search starts from the beginning of the text.
	 */
	int downloads(AcvBase screen, String filename) throws Exception {
		String json = screen.connectRDB(screen, "db_sync_downloads_remote.php?startIndex=0&category=All");
		int at = json.indexOf("\"filename\":\"" + filename + "\"");
		String rest = json.substring(json.indexOf("\"downloads\":\"", at) + 13);
		return Integer.parseInt(rest.substring(0, rest.indexOf('"')));
	}

	@Test
	public void imageLoadsZoomsSetsAndSaves() throws Exception {
		Intent intent = new Intent().putExtra("filename", "legs02");
		// setup() takes the activity through create, start and resume; the bitmap arrives later,
		// so the next line polls for it.
		AcvImage image = Robolectric.buildActivity(AcvImage.class, intent).setup().get();
		assertTrue(TestServer.waitFor(() -> image.mBitmap != null));
		assertEquals(View.GONE, image.mProgressBar.getVisibility());
		int width = image.mImage.getLayoutParams().width;
		image.findViewById(R.id.btn_zoom).performClick();
		// Zoom scales the width by 1.5 and truncates to int; a width of 481 gives 721.
		assertEquals((int) (width * 1.5f), image.mImage.getLayoutParams().width);
		image.findViewById(R.id.btn_zoomout).performClick();
		// Zooming back out may differ from the start width by one pixel, since the step up was
		// truncated.
		assertTrue(Math.abs(width - image.mImage.getLayoutParams().width) <= 1);

		// Taken before both actions; setting and saving together must raise it by two.
		int before = downloads(image, "legs02");
		image.findViewById(R.id.btn_setwallpaper).performClick();
		assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast());
		// Compares the loaded bitmap with the one that the host shadow stored.
		assertEquals(image.mBitmap, HostWallpaperManager.wallpaper);
		image.findViewById(R.id.btn_download).performClick();
		assertEquals("Saved into Pictures.", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "legs02.jpg");
		assertTrue(saved.length() > 0);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The latest broadcast on the application must carry the saved file's Uri as its data.
		assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
		// The count is polled for, not read once; any exception while reading counts as not yet.
		assertTrue(TestServer.waitFor(() -> {
			try {
				return downloads(image, "legs02") == before + 2;
			} catch (Exception e) {
				return false;
			}
		}));
	}

	/**
	 * Opens the screen while the server holds back apps.json, then lets the fetch thread end
	 * without running the main looper: the list is to change only there.
	 */
	<T extends AcvBase> T openWhileAppsAreHeld(Class<T> screen) throws Exception {
		// Kept so the URL can be put back once the screen is open.
		String base = MyDatas.serverURL;
		// Fetches the normal apps.json body up front, through the unchanged URL, so the held
		// handler can answer with the same data.
		String body = new AcvBase().connectRDB(null, "apps.json");
		// With a count of one, the handler blocks until countDown below, which runs after the
		// activity is set up.
		CountDownLatch held = new CountDownLatch(1);
		// One path per screen class, e.g. "/heldAcvAppsList/", because HttpServer.createContext
		// rejects a path that is already registered and this helper runs twice in one test.
		String path = "/held" + screen.getSimpleName() + "/";
		server.server.createContext(path, exchange -> {
			try {
				held.await();
			} catch (InterruptedException e) {
				// The handler may throw only IOException, so the interrupt is wrapped.
				throw new IOException(e);
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is that of the UTF-8 bytes, not of the string, so multi-byte text still
			// matches the header.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		// substring(1) drops the path's leading slash, so a base ending in a slash gives a single
		// slash between them.
		MyDatas.serverURL = base + path.substring(1);
		// The apps fetch started during setup blocks on the latch, so the list is still empty when
		// this returns.
		T opened = Robolectric.buildActivity(screen).setup().get();
		held.countDown();
		assertTrue(TestServer.workerEnds(screen));
		// Restored before returning, so later requests, including the next call's body fetch, use
		// the normal URL.
		MyDatas.serverURL = base;
		return opened;
	}

	@Test
	public void appsListLeavesOutThisAppAndFollowsInstalls() throws Exception {
		AcvAppsList apps = openWhileAppsAreHeld(AcvAppsList.class);
		// The held fetch has ended, but its result has not reached the list yet.
		assertEquals(0, apps.mAppUnits.size());
		assertEquals("Download more apps free", ((TextView) apps.findViewById(R.id.title_bar_txt)).getText().toString());
		// Polling lets the posted result fill the list; two entries are expected.
		assertTrue(TestServer.waitFor(() -> apps.mListView.getAdapter().getCount() == 2));
		assertEquals("Puzzle Garden", apps.mAppUnits.get(0).appName);
		// The icon URL is the server's icon base plus the package name and .png.
		assertTrue(apps.mAppUnits.get(0).appIconURL.endsWith("/icons/com.example.puzzlegarden.png"));
		// Binding the first row sets its installed state, which the assert below reads.
		View row = apps.mAdapter.getView(0, null, apps.mListView);
		assertEquals(AcvAppsList.DOWNLOAD, apps.mAppUnits.get(0).installed);
		// With the package not installed, the button opens its store page.
		row.findViewById(R.id.installedButton).performClick();
		assertEquals(Uri.parse("market://details?id=com.example.puzzlegarden"), shadowOf(apps).getNextStartedActivity().getData());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.puzzlegarden";
		// Registers the package with the shadow package manager only; no install takes place.
		shadowOf(apps.getPackageManager()).installPackage(installed);
		// The broadcast that an install raises, sent so the screen's receiver runs.
		apps.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzlegarden")));
		TestServer.waitFor(() -> true);
		// Rebinding the same row refreshes its state after the install.
		apps.mAdapter.getView(0, row, apps.mListView);
		assertEquals(AcvAppsList.OPEN, apps.mAppUnits.get(0).installed);

		// The tab version of the list is opened the same held way and gets the same checks.
		AcvAppsListTab tab = openWhileAppsAreHeld(AcvAppsListTab.class);
		assertEquals(0, tab.mAppUnits.size());
		assertTrue(TestServer.waitFor(() -> tab.mListView.getAdapter().getCount() == 2));
		// This app's own package must not be the second shown entry.
		assertFalse(tab.mAppUnits.get(1).appPKGName.equals(tab.getPackageName()));
	}
}
