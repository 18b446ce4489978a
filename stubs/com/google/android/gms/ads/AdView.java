// Stand-in for AdMob's AdView; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdSize size;
	public boolean paused, destroyed;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize s) {
		size = s;
	}

	/**
	 * The id is ignored here; AdMob's AdView loads from that unit.
	 */
	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest r) {
		final int fail = AdRequest.failWith;
		AdRequest.post(new Runnable() {
			public void run() {
				if (fail < 0) listener.onAdLoaded();
				else listener.onAdFailedToLoad(fail);
			}
		});
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
