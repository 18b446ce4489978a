// Stand-in for Play Games services (play-services-games is not served; sign-in services are not
// rebuilt): plain, in memory, for the device's one player, kept in the GoogleApiClient.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
	public static final String API = "Games";
	public static final String SAVED_GAMES = "Saved games";
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final PlayersApi Players = new PlayersApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final Snapshots Snapshots = new Snapshots();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	public static final Invitations Invitations = new Invitations();

	public static void signOut(GoogleApiClient client) {
		// Only checks the connection and changes nothing, while Play Games signs the player out.
		client.checkConnected(API);
	}

	public static class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			client.checkConnected(API);
			return GoogleApiClient.PLAYER_ID;
		}
	}

	public static class LeaderboardsApi {
		/** Keeps the best score for each leaderboard. */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			client.checkConnected(API);
			Long best = client.scores.get(leaderboardId);
			// A higher score always wins here; Play Games follows each leaderboard's own score
			// order.
			if (best == null || score > best) client.scores.put(leaderboardId, score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			client.checkConnected(API);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			client.checkConnected(API);
			client.achievements.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			client.checkConnected(API);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
