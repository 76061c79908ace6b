package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the banner ad view, whose ad service is not reached here: it shows a plain bar
 * naming its placement id, and each load reports at once to the listener that it is done.
 */
public class AdView extends TextView {
	public interface AdListener {
		void onAdLoaded(AdView ad);
	}

	AdListener listener;

	public AdView(Context context, String placementId) {
		super(context);
		setText("Ad " + placementId);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdListener(AdListener aListener) {
		listener = aListener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
