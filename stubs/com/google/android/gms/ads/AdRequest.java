// Stand-in for AdMob's AdRequest; play-services-ads is not served and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;
	/** Set by a test: the error code the following loads fail with; -1 lets them load. */
	public static int failWith = -1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Ads report to their listeners on the main looper, after the calling method returns. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
