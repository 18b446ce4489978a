// Stand-in for AdMob's MobileAds; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	/**
	 * Empty here; AdMob starts its SDK.
	 */
	public static void initialize(Context context, String appId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
