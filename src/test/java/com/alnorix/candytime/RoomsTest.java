/*
 * Robolectric tests of blmthree's real-time multiplayer flow, driven through its public methods
 * and by answering the screens it starts for result. The client from blmthree.mHelper holds the
 * current room and the bytes sent to each participant. Tests push invitations, messages and
 * disconnects at it through Games.Invitations and Games.RealTimeMultiplayer. Results are checked
 * as NativeLog calls, started request codes, dialogs, toasts and the keep-screen-on flag.
 */
package com.alnorix.candytime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static com.alnorix.candytime.NativeLog.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeLog.class)
public class RoomsTest {
	blmthree a;
	GoogleApiClient client;

	@Before
	public void launch() {
		// Sign_In_Action is static, so it is reset to 0 before each launch and one test's value
		// cannot reach the next.
		blmthree.Sign_In_Action = 0;
		a = Robolectric.buildActivity(blmthree.class).setup().get();
		client = blmthree.mHelper.getApiClient();
		// Runs the start-up posts, then clears their calls so each test sees only its own.
		shadowOf(getMainLooper()).idle();
		NativeLog.calls.clear();
	}

	static void signIn() {
		blmthree.GoogleLogIn();
		shadowOf(getMainLooper()).idle();
	}

	static void expect(String... calls) {
		assertEquals(Arrays.asList(calls), NativeLog.calls);
		// Clears after the match, so the next expect checks only the calls that come later.
		NativeLog.calls.clear();
	}

	Intent started(int requestCode) {
		// Takes the next started screen in order, so a wrong code means blmthree opened a
		// different screen or opened them in another order.
		IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	void answer(Intent screen, int code, Intent data) {
		// receiveResult passes the answer to onActivityResult, and idling runs what the handling
		// posts.
		shadowOf(a).receiveResult(screen, code, data);
		shadowOf(getMainLooper()).idle();
	}

	Room room(String... players) {
		// Answers the player picker with the given ids; an empty list still goes through, and then
		// the returned room may be null.
		a.OnInvitePlayers();
		answer(started(blmthree.RC_SELECT_PLAYERS), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(players))));
		return client.room;
	}

	void problemShown() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The dialog must be showing and carry the game_problem text.
		assertEquals(a.getString(R.string.game_problem), shadowOf(d).getMessage().toString());
	}

	boolean screenOn() {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void quickGameSignsInThenStartsWithOneOpponent() throws Exception {
		// startQuickGame signs in first with TestSignIn(1), then makes a room with one opponent,
		// giving two participants, and keeps the screen on. Only accepting the waiting room starts
		// the match with MultiStart(1).
		a.startQuickGame();
		settle();
		assertEquals(2, client.room.getParticipants().size());
		assertTrue(screenOn());
		answer(started(blmthree.RC_WAITING_ROOM), Activity.RESULT_OK, null);
		expect("TestSignIn(1)", "UIWaitingRoom(1)", "OtherName(Opponent 1)", "MultiStart(1)");
	}

	@Test
	public void invitePlayersAndInboxMakeOrJoinRooms() throws Exception {
		signIn();
		a.InvitePlayers();
		settle();
		// Cancelling the player picker makes no room.
		answer(started(blmthree.RC_SELECT_PLAYERS), Activity.RESULT_CANCELED, null);
		assertNull(client.room);
		room("ann", "bob");
		started(blmthree.RC_WAITING_ROOM);
		// Each invited id gets its own OtherName call, with the name "Player <id>".
		expect("UIWaitingRoom(1)", "OtherName(Player ann)", "OtherName(Player bob)");

		// receive gives an invitation from "cat" named "Cat", whose id is "inv_cat".
		Invitation inv = Games.Invitations.receive(client, "cat", "Cat");
		settle();
		a.SeeInvitations();
		settle();
		// The inbox answer carries the invitation, and accepting it opens the waiting room with
		// the inviter's name.
		answer(started(blmthree.RC_INVITATION_INBOX), Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, inv));
		started(blmthree.RC_WAITING_ROOM);
		expect("UIWaitingRoom(1)", "OtherName(Cat)");
	}

	@Test
	public void invitationIsShownKeptJoinedOrForgotten() throws Exception {
		signIn();
		Games.Invitations.receive(client, "cat", "Cat");
		settle();
		// Receiving an invitation shows a toast, and Invitation() then joins the one kept.
		assertEquals("onInvitationReceived", ShadowToast.getTextOfLatestToast());
		a.Invitation();
		settle();
		started(blmthree.RC_WAITING_ROOM);
		expect("UIWaitingRoom(1)", "OtherName(Cat)");

		Games.Invitations.receive(client, "dan", "Dan");
		// Withdrawing a different id keeps "inv_dan", and withdrawing "inv_dan" clears it.
		Games.Invitations.withdraw(client, "inv_other");
		assertEquals("inv_dan", a.mIncomingInvitationId);
		Games.Invitations.withdraw(client, "inv_dan");
		assertNull(a.mIncomingInvitationId);
		settle();
	}

	static String sent(Room room, String participant) {
		String s = "";
		// Joins each message sent to the participant as text followed by ";", in send order.
		for (byte[] b : room.sent.get(participant)) s += new String(b) + ";";
		return s;
	}

	@Test
	public void messagesReachEveryOpponentAndBack() {
		signIn();
		Room room = room("ann", "bob");
		NativeLog.calls.clear();
		a.SendMessage_TCP("hi".getBytes());
		a.SendMessage_UDP("yo".getBytes());
		// sent is keyed by participant id, "p_" plus the player id. Both opponents get both
		// messages in order, and no third key appears.
		assertEquals(2, room.sent.size());
		assertEquals("hi;yo;", sent(room, "p_ann"));
		assertEquals("hi;yo;", sent(room, "p_bob"));
		// An incoming message reaches the native side as Recv with its bytes as text.
		Games.RealTimeMultiplayer.receive(client, "back".getBytes());
		expect("Recv(back)");

		a.leaveRoom();
		// After leaveRoom nothing more is sent.
		a.SendMessage_TCP("late".getBytes());
		assertEquals("hi;yo;", sent(room, "p_ann"));
	}

	@Test
	public void gameOutLeavesRoomOrSaysWhyNot() throws Exception {
		signIn();
		room("ann");
		NativeLog.calls.clear();
		// GameOut in a room leaves it, clears keep-screen-on and records recvGameOut(1); a second
		// GameOut with no room records 3.
		a.GameOut();
		settle();
		assertNull(client.room);
		assertFalse(screenOn());
		a.GameOut();
		expect("recvGameOut(1)", "recvGameOut(3)");

		room("bob");
		NativeLog.calls.clear();
		// After sign-out, GameOut records 5.
		blmthree.GoogleLogOut();
		a.GameOut();
		settle();
		expect("recvGameOut(5)");
	}

	@Test
	public void waitingRoomCancelledOrLeftLeavesRoom() {
		signIn();
		// A cancelled waiting room and RESULT_LEFT_ROOM both leave the room and record
		// recvGameOut(1).
		for (int code : new int[] {Activity.RESULT_CANCELED, GamesActivityResultCodes.RESULT_LEFT_ROOM}) {
			room("ann");
			NativeLog.calls.clear();
			answer(started(blmthree.RC_WAITING_ROOM), code, null);
			assertNull(client.room);
			expect("recvGameOut(1)");
		}
	}

	@Test
	public void lostRoomShowsProblem() {
		signIn();
		room("ann");
		NativeLog.calls.clear();
		// Dropping the connection shows the game_problem dialog, and together with the following
		// GameOut it records 2 and then 3.
		Games.RealTimeMultiplayer.disconnect(client);
		problemShown();
		a.GameOut();
		expect("recvGameOut(2)", "recvGameOut(3)");
	}

	@Test
	public void failedCreateOrJoinShowsProblemAndNoWaitingRoom() {
		signIn();
		// An empty player list and an invitation nobody sent both fail: two dialogs are shown, no
		// waiting room opens and no native call is made.
		room();
		a.acceptInviteToRoom("inv_nobody");
		shadowOf(getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		problemShown();
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		assertTrue(NativeLog.calls.isEmpty());
	}
}
