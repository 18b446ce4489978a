// Stand-in for Play services' GoogleApiClient, which needs the Google Play services app: connect()
// signs in the device's one player and reports on the main looper. It also holds what the Play
// Games stand-in keeps for that player.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.snapshot.Snapshot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
			client = new GoogleApiClient(callbacks, failed);
		}

		/**
		 * Takes an API's name here, where Play services' Builder takes an Api object.
		 */
		public Builder addApi(String api) {
			client.apis.add(api);
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	public static final String PLAYER_ID = "device_player";

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failed;
	private final Set<String> apis = new HashSet<>();
	private boolean connected, connecting;
	private ConnectionResult nextFailure;

	// What the Play Games service holds for the player.
	public final Map<String, Long> scores = new HashMap<>();
	public final Set<String> achievements = new HashSet<>();
	public final Map<String, Snapshot> saves = new HashMap<>();
	public int snapshotConflicts, snapshotFailures, commitFailures;	// set by a test: how many next opens conflict or fail, commits fail
	public final Map<String, Invitation> invitations = new HashMap<>();
	public OnInvitationReceivedListener invitationListener;
	public Room room;

	GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
		this.callbacks = callbacks;
		this.failed = failed;
	}

	/** A test's own call: the next connect fails with this result, as when the player cancels. */
	public void failNextConnect(ConnectionResult result) {
		nextFailure = result;
	}

	public void connect() {
		if (connected || connecting) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!connecting) return;
				connecting = false;
				ConnectionResult failure = nextFailure;
				nextFailure = null;
				if (failure != null) {
					failed.onConnectionFailed(failure);
				} else {
					connected = true;
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connected = connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Throws as Play services does when the client is not connected or lacks the API. */
	public void checkConnected(String api) {
		if (!connected || !apis.contains(api)) throw new IllegalStateException("GoogleApiClient is not connected to " + api);
	}
}
