/*
 * Covers the app's launch path under Robolectric, each test with its own TestServer. The category
 * screen is checked for its title, menu button, three categories and the copied database. A
 * category click is then followed through the stored name, the tab activity's four tab intents and
 * the first tab's page of six. Back on the category and tab screens must raise an exit dialog
 * whose negative button leaves the activity open. The live wallpaper service must give an engine
 * and be declared with the bind-wallpaper permission.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.GlobalValue;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.TestServer;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.WPS;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.List;

/** The start screen: start, the category choice, the exit dialogs and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startShowsCategoriesAndCopiesTheShippedDatabase() throws Exception {
		// Pausing and resuming again go through the analytics calls.
		AcvCategories screen = Robolectric.buildActivity(AcvCategories.class).setup().pause().resume().get();
		assertEquals("Sexy Legs Wallpapers", ((TextView) screen.findViewById(R.id.title_bar_txt)).getText().toString());
		assertNotNull(screen.findViewById(R.id.title_bar_menu));
		// Names are read by index; index 2 must be Heels.
		assertEquals(3, screen.listView.getAdapter().getCount());
		assertEquals("Heels", screen.categoriesNames[2]);
		// The database file is looked for under the name wp.mp3 in the app's database folder.
		assertTrue(screen.getDatabasePath("wp.mp3").exists());
		// A fresh MyDatabase on the same context must find Legs rows in that file.
		MyDatabase db = new MyDatabase(screen);
		assertTrue(db.getCountsByCategory("Legs") > 0);
	}

	@Test
	public void choosingACategoryStoresItAndOpensTheTabs() throws Exception {
		AcvCategories screen = Robolectric.buildActivity(AcvCategories.class).setup().get();
		// Position 1 and id 1 pick the second entry, which the next line expects to be Legs.
		screen.listView.performItemClick(null, 1, 1);
		// The choice is kept on the application object as well as being passed on.
		assertEquals("Legs", ((GlobalValue) screen.getApplication()).getCategoryName());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AcvTab.class.getName(), next.getComponent().getClassName());
		// The tab activity is built from the very intent that the category screen started.
		AcvTab tabs = Robolectric.buildActivity(AcvTab.class, next).setup().get();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		Class<?>[] screens = { AcvLatest.class, AcvHot.class, AcvStar.class, AcvAppsListTab.class };
		String[] tags = { "new", "hot", "star", "apps" };
		// Tag and screen class at the same index must match: new with AcvLatest, hot with AcvHot,
		// star with AcvStar, apps with AcvAppsListTab.
		for (int i = 0; i < tags.length; i++) {
			assertEquals(screens[i].getName(), shadowOf(host.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
		}
		// AcvLatest is built from the first tab's intent and must carry the chosen category.
		AcvLatest latest = Robolectric.buildActivity(AcvLatest.class, shadowOf(host.getSpecByTag("new")).getContentAsIntent()).setup().get();
		assertEquals("Legs", latest.categoryName);
		// A full first page holds six; they load later, so the count is polled for.
		assertTrue(TestServer.waitFor(() -> latest.mAdapter.getCount() == 6));
		for (int i = 0; i < 6; i++) {
			assertEquals("Legs", ((WPS) latest.mAdapter.getItem(i)).category);
		}
	}

	@Test
	public void backOpensTheExitDialogAndCancelStays() throws Exception {
		AcvCategories screen = Robolectric.buildActivity(AcvCategories.class).setup().get();
		// A down and an up event, as a real key press sends them; the dialog must be showing after
		// the pair.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that must keep the screen open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dismissal is polled for rather than checked at once.
		assertTrue(TestServer.waitFor(() -> !dialog.isShowing()));
		assertFalse(screen.isFinishing());

		// Built with no intent; only its back handling is checked.
		AcvTab tabs = Robolectric.buildActivity(AcvTab.class).setup().get();
		// Only a down event is sent here, unlike the pair above, and it must still raise a dialog.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Waits for a dialog other than the first; the result is not asserted, the next lines
		// check it instead.
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		AlertDialog tabDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tabDialog.isShowing());
		tabDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(tabs.isFinishing());
	}

	@Test
	public void liveWallpaperServiceIsDeclaredAndGivesItsEngine() {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		assertNotNull(service.onCreateEngine());
		// Asks the package manager which services answer the wallpaper service action, which
		// reflects the manifest; exactly one must.
		List<ResolveInfo> services = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), 0);
		assertEquals(1, services.size());
		// The system keeps this permission to itself, so only it can bind the service.
		assertEquals("android.permission.BIND_WALLPAPER", services.get(0).serviceInfo.permission);
	}
}
