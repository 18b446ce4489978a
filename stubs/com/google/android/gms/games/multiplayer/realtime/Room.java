// Stand-in for a Play Games real-time room; it keeps what each participant was sent.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Here a class that also records sent messages; in Play Games, Room is an interface.
 */
public class Room {
	private final String id;
	private final ArrayList<Participant> participants;
	final RoomConfig config;
	public final Map<String, List<byte[]>> sent = new HashMap<>();

	Room(String id, ArrayList<Participant> participants, RoomConfig config) {
		this.id = id;
		this.participants = participants;
		this.config = config;
	}

	public String getRoomId() {
		return id;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<Participant>(participants);
	}

	public String getParticipantId(String playerId) {
		for (Participant p : participants)
			if (playerId.equals(p.getPlayerId())) return p.getParticipantId();
		return null;
	}
}
