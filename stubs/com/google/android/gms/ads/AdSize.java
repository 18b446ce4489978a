// Stand-in for AdMob's AdSize; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);
	/** Height by screen height: 32 dp up to 400 dp, 50 dp up to 720 dp, else 90 dp. */
	public static final AdSize SMART_BANNER = new AdSize(0);
	private final int dp;

	/**
	 * Keeps only a height; AdMob's AdSize also has a width.
	 */
	private AdSize(int dp) {
		this.dp = dp;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		float screenDp = m.heightPixels / m.density;
		int h = dp > 0 ? dp : screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		return Math.round(h * m.density);
	}
}
