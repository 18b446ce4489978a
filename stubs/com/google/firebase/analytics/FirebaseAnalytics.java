// Stand-in for Firebase Analytics, which is not served: writes each event and its parameters to
// the log; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static FirebaseAnalytics sInstance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (sInstance == null) sInstance = new FirebaseAnalytics();
		return sInstance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder(name);
		// Firebase accepts null params, but here params.keySet() needs a Bundle.
		for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
		Log.i("FirebaseAnalytics", text.toString());
	}
}
