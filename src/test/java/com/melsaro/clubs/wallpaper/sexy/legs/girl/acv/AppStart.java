/*
 * Runs the start screen against the server on port 8080 and reports what it shows, asserting
 * nothing. It waits for the remote sync to fill the table and lets queued main-thread work run. It
 * then prints the title, each category row with its image resource name and the table's counts,
 * and draws the window into a PNG.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl.acv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.melsaro.clubs.wallpaper.sexy.legs.girl.MyDatabase;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.R;
import com.melsaro.clubs.wallpaper.sexy.legs.girl.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (see README): the stand-in server on port 8080, then AcvCategories as the
 * launcher opens it; prints what the screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// TestServer points MyDatas at the port this server reports, here 8080.
		TestServer server = new TestServer(8080);
		try {
			AcvCategories screen = Robolectric.buildActivity(AcvCategories.class).setup().get();
			MyDatabase db = new MyDatabase(screen);
			// Returns once the sync has added rows up to _id 20; waitFor gives up after ten
			// seconds without failing the test.
			TestServer.waitFor(() -> db.getMaxId() >= 20);
			// The pause and the extra idle let a refresh posted after the inserts reach the main
			// looper and run.
			Thread.sleep(500);
			TestServer.waitFor(() -> true);
			System.out.println("Title bar: " + ((TextView) screen.findViewById(R.id.title_bar_txt)).getText()
					+ " [menu button]");
			for (int i = 0; i < screen.adapter.getCount(); i++) {
				System.out.println("Row " + (i + 1) + ": " + screen.categoriesNames[i] + " ("
						+ screen.getResources().getResourceEntryName(screen.categoriesImages[i]) + ")");
			}
			System.out.println("Wallpapers in the table: " + db.getCountsByCategory("All")
					+ " shown, highest _id " + db.getMaxId());
			View root = screen.getWindow().getDecorView();
			// Native graphics mode makes draw fill the bitmap with what the window shows.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/start-screen.png");
		} finally {
			server.stop();
		}
	}
}
