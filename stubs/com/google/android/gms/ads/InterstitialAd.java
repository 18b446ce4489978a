// Stand-in for AdMob's InterstitialAd; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/**
	 * Ignored here; AdMob loads from the unit this names.
	 */
	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest r) {
		final int fail = AdRequest.failWith;
		AdRequest.post(new Runnable() {
			public void run() {
				loaded = fail < 0;
				if (loaded) listener.onAdLoaded();
				else listener.onAdFailedToLoad(fail);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad once; the player closes it right away. */
	public void show() {
		if (!loaded) return;
		loaded = false;
		AdRequest.post(new Runnable() {
			public void run() {
				listener.onAdClosed();
			}
		});
	}
}
