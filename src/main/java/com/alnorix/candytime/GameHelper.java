/*
 * Connects one GoogleApiClient for Play Games and reports every sign-in outcome to a single
 * listener. setup must run before any other method, because each of them uses the client it
 * builds, and the constructor's client bits decide which APIs are added. Connection results come
 * back to onConnected and onConnectionFailed. A failure that has a resolution opens the sign-in
 * screen only when the player started the sign-in, and that screen's answer returns through
 * onActivityResult with RC_RESOLVE. mGooglePlayStart decides whether onStart reconnects, and
 * signOut clears it.
 */
package com.alnorix.candytime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Play Games and tells the listener how it went, on the UI thread.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	static final String TAG = "GameHelper";

	// Client bits: 11 asks for games, Plus and saved games; Plus is not built here.
	public static final int CLIENT_GAMES = 1;
	/**
	 * setup tests each bit with &, so 9 (1 | 8) adds both Games.API and Games.SAVED_GAMES, and any
	 * bit other than these two is ignored.
	 */
	public static final int CLIENT_SNAPSHOT = 8;

	// The sign-in screen; the activity's RC_SIGN_IN
	static final int RC_RESOLVE = 9001;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Replaced on every onStart, so a resolution screen opens over the activity that started most
	 * recently.
	 */
	Activity mActivity;
	int mRequestedClients;
	GoogleApiClient mGoogleApiClient = null;
	GameHelperListener mListener = null;

	// Connect at start only after the game asked for Play Games, and not after the player signed out
	boolean mGooglePlayStart = false;

	// Only a sign-in that the player asked for may show the sign-in screen
	boolean mUserInitiatedSignIn = false;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mRequestedClients & CLIENT_GAMES) != 0) builder.addApi(Games.API);
		if ((mRequestedClients & CLIENT_SNAPSHOT) != 0) builder.addApi(Games.SAVED_GAMES);
		mGoogleApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void setGooglePlayStart(boolean start) {
		mGooglePlayStart = start;
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		// When the flag is off, the client stays disconnected until beginUserInitiatedSignIn or
		// AutoLogIn connects it.
		if (mGooglePlayStart) mGoogleApiClient.connect();
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// When already connected, the listener hears success at once and no new connect is
		// started.
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		mUserInitiatedSignIn = true;
		mGoogleApiClient.connect();
	}

	public void AutoLogIn() {
		// With the flag cleared, a failure that has a resolution is reported as onSignInFailed
		// rather than opening the sign-in screen.
		mUserInitiatedSignIn = false;
		mGoogleApiClient.connect();
	}

	public void signOut() {
		mGooglePlayStart = false;
		// Games.signOut is only called on a connected client, while disconnect runs either way;
		// with mGooglePlayStart cleared, the next onStart stays disconnected.
		if (isSignedIn()) Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	// A Play Games screen asked to reconnect: the next action signs in again
	public void signOut_ex() {
		// mGooglePlayStart is left as it is, so if it was set the next onStart connects again.
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int request, int response, Intent data) {
		// Results carrying other request codes are left to the activity's other handlers.
		if (request != RC_RESOLVE) return;
		if (response == Activity.RESULT_OK) {
			// The player got through the sign-in screen, and connecting again ends in onConnected
			// or onConnectionFailed.
			mGoogleApiClient.connect();
		} else {
			Log.d(TAG, "sign-in screen gave " + response);
			mListener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Reset so that a later failure of this client is reported rather than opening the sign-in
		// screen, unless the player asks again.
		mUserInitiatedSignIn = false;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (mUserInitiatedSignIn && result.hasResolution()) {
			// Cleared before the screen opens, so if connecting fails again after it returns, the
			// failure goes to the listener instead of reopening the screen.
			mUserInitiatedSignIn = false;
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			Log.d(TAG, "sign-in failed: " + result.getErrorCode());
			mListener.onSignInFailed();
		}
	}
}
