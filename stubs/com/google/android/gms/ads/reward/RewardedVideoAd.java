// Stand-in for AdMob's RewardedVideoAd; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	public boolean paused, destroyed;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
		listener = l;
	}

	/**
	 * The unit id and request are ignored; AdRequest.failWith alone decides whether the load
	 * succeeds.
	 */
	public void loadAd(String unitId, AdRequest r) {
		final int fail = AdRequest.failWith;
		AdRequest.post(new Runnable() {
			public void run() {
				loaded = fail < 0;
				if (loaded) listener.onRewardedVideoAdLoaded();
				else listener.onRewardedVideoAdFailedToLoad(fail);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Plays a loaded ad once, to the end. */
	public void show() {
		if (!loaded) return;
		loaded = false;
		AdRequest.post(new Runnable() {
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem());
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	public void pause(Context context) {
		paused = true;
	}

	public void resume(Context context) {
		paused = false;
	}

	public void destroy(Context context) {
		destroyed = true;
	}
}
