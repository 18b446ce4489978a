// Stand-in for Play Games invitations: kept in the player's GoogleApiClient until joined or withdrawn.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Invitations {
	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		client.checkConnected(Games.API);
		client.invitationListener = listener;
	}

	public Intent getInvitationInboxIntent(GoogleApiClient client) {
		client.checkConnected(Games.API);
		return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
	}

	/** A test's own call: another player invites this one. */
	public Invitation receive(GoogleApiClient client, String playerId, String displayName) {
		Invitation invitation = new Invitation("inv_" + playerId, new Participant("p_" + playerId, playerId, displayName, Participant.STATUS_JOINED));
		client.invitations.put(invitation.getInvitationId(), invitation);
		if (client.invitationListener != null) client.invitationListener.onInvitationReceived(invitation);
		return invitation;
	}

	/** A test's own call: the other player withdraws the invitation. */
	public void withdraw(GoogleApiClient client, String invitationId) {
		client.invitations.remove(invitationId);
		if (client.invitationListener != null) client.invitationListener.onInvitationRemoved(invitationId);
	}
}
