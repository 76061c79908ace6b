/*
 * Live wallpaper service whose engine adds nothing to the default Engine behavior, so nothing is
 * drawn.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

import android.service.wallpaper.WallpaperService;

public class Wallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new MyEngine();
	}

	private class MyEngine extends Engine {

		private MyEngine() {
			super();

		}

	}

}
