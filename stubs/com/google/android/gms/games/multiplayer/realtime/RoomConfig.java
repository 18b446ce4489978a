// Stand-in for Play Games services' room configuration.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class RoomConfig {
	final RoomUpdateListener updateListener;
	RoomStatusUpdateListener statusListener;
	RealTimeMessageReceivedListener messageListener;
	Bundle autoMatchCriteria;
	final ArrayList<String> invitees = new ArrayList<String>();
	String invitationId;

	private RoomConfig(RoomUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents, long exclusiveBitMask) {
		// exclusiveBitMask is dropped here; the library's criteria also carry it.
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minOpponents);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxOpponents);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(new RoomConfig(listener));
	}

	public static class Builder {
		private final RoomConfig config;

		Builder(RoomConfig config) {
			this.config = config;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			config.messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			config.statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			config.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return config;
		}
	}
}
