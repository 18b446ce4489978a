// Stand-in for Play Games real-time multiplayer: in-memory rooms of the player's GoogleApiClient;
// opponents answer at once, and a test's own calls speak for them.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class RealTimeMultiplayer {
	private int rooms;

	public void create(GoogleApiClient client, RoomConfig config) {
		client.checkConnected(Games.API);
		ArrayList<Participant> others = new ArrayList<Participant>();
		for (String playerId : config.invitees)
			others.add(new Participant("p_" + playerId, playerId, "Player " + playerId, Participant.STATUS_JOINED));
		int autoMatched = config.autoMatchCriteria == null ? 0 : config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
		// The service matches between the minimum and the maximum as players arrive; here exactly
		// the maximum is added at once.
		for (int i = 1; i <= autoMatched; i++)
			others.add(new Participant("p_auto" + i, null, "Opponent " + i, Participant.STATUS_JOINED));
		open(client, config, others, true);
	}

	public void join(GoogleApiClient client, RoomConfig config) {
		client.checkConnected(Games.API);
		Invitation invitation = config.invitationId == null ? null : client.invitations.remove(config.invitationId);
		ArrayList<Participant> others = new ArrayList<Participant>();
		if (invitation != null) others.add(invitation.inviter);
		open(client, config, others, false);
	}

	/** A room needs the player and at least one other; it reports created or joined, then connected. */
	private void open(final GoogleApiClient client, final RoomConfig config, ArrayList<Participant> others, final boolean created) {
		final Room room;
		if (others.isEmpty()) {
			room = null;
		} else {
			others.add(0, new Participant("p_" + GoogleApiClient.PLAYER_ID, GoogleApiClient.PLAYER_ID, "Me", Participant.STATUS_JOINED));
			room = client.room = new Room("room" + ++rooms, others, config);
		}
		post(new Runnable() {
			public void run() {
				int status = room == null ? GamesStatusCodes.STATUS_INTERNAL_ERROR : GamesStatusCodes.STATUS_OK;
				// One posted task reports created or joined and then connected, with no
				// peer-joined or peer-connected callbacks in between, which the service sends as
				// peers arrive.
				if (created) config.updateListener.onRoomCreated(status, room);
				else config.updateListener.onJoinedRoom(status, room);
				if (room == null) return;
				config.statusListener.onConnectedToRoom(room);
				config.updateListener.onRoomConnected(status, room);
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
		client.checkConnected(Games.API);
		client.room = null;
		post(new Runnable() {
			public void run() {
				listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
			}
		});
	}

	public int sendReliableMessage(GoogleApiClient client, Object sentCallback, byte[] data, String roomId, String participantId) {
		// sentCallback is ignored and the result is the count sent to that participant; the
		// service returns a token and reports delivery through the callback.
		return sendUnreliableMessage(client, data, roomId, participantId);
	}

	public int sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String participantId) {
		client.checkConnected(Games.API);
		List<byte[]> sent = client.room.sent.get(participantId);
		if (sent == null) client.room.sent.put(participantId, sent = new ArrayList<byte[]>());
		sent.add(data.clone());
		return sent.size();
	}

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		client.checkConnected(Games.API);
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		client.checkConnected(Games.API);
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.getRoomId());
	}

	/** A test's own call: an opponent sends bytes to the player. */
	public void receive(GoogleApiClient client, byte[] data) {
		client.room.config.messageListener.onRealTimeMessageReceived(new RealTimeMessage(data));
	}

	/** A test's own call: the service loses the room. */
	public void disconnect(GoogleApiClient client) {
		Room room = client.room;
		client.room = null;
		room.config.statusListener.onDisconnectedFromRoom(room);
	}
}
