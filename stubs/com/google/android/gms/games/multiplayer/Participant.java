// Stand-in for a Play Games room participant.
package com.google.android.gms.games.multiplayer;

/**
 * Here a class built by its constructor; in Play Games, Participant is an interface.
 */
public class Participant {
	public static final int STATUS_JOINED = 2;

	private final String id, playerId, displayName;
	private final int status;

	public Participant(String id, String playerId, String displayName, int status) {
		this.id = id;
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getParticipantId() {
		return id;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getStatus() {
		return status;
	}
}
