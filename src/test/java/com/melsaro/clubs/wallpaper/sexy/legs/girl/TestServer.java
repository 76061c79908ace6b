package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.WallpaperServer;

/** Starts the stand-in server for a test, points the app at it and clears the app's static state. */
public class TestServer {
	public final HttpServer server;

	public TestServer(int port) throws Exception {
		this(port, new File("stubs/server"));
	}

	public TestServer(int port, File data) throws Exception {
		server = WallpaperServer.start(port, data);
		// Uses the port actually bound, which differs from the argument when that is 0.
		MyDatas.serverURL = "http://localhost:" + server.getAddress().getPort() + "/";
		MyDatas.isShowWPS4Check = MyDatas.isShowWPS4USCheck = MyDatas.isShowAD4Check = false;
		MyDatas.isShowAll = MyDatas.needUpdateAllViews = MyDatas.needUpdateADViews = false;
		// Closing and clearing mInstance makes the next getInstance open the database again
		// instead of keeping an earlier test's handle.
		Field helper = MySQLiteHelper.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((MySQLiteHelper) helper.get(null)).close();
		}
		helper.set(null, null);
	}

	public void stop() {
		server.stop(0);
		if (ImageLoader.getInstance().isInited()) {
			// Destroyed so the next test's initApplicationData runs init again.
			ImageLoader.getInstance().destroy();
		}
	}

	/**
	 * Waits, without running the main looper, until the screen's own worker threads have ended;
	 * ten seconds at most.
	 */
	public static boolean workerEnds(Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			boolean running = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Counts live threads whose class is nested in screen, such as its anonymous
				// Thread subclasses; 200 tries of 50 ms give the ten seconds.
				running |= thread.isAlive() && thread.getClass().getName().startsWith(screen.getName() + "$");
			}
			if (!running) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Idles the main looper so messages the workers posted are handled before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
