/*
 * Drives blmthree's Play Games sign-in against the in-memory GoogleApiClient. Its connect reports
 * only on the main looper, so tests call idle() before reading GoogleIsSigned (1 signed in, 0
 * not). Failures are set with failNextConnect. A failure that carries an intent makes the activity
 * start it for RC_RESOLVE, and the test answers it through the ShadowActivity with receiveResult.
 * getNextStartedActivityForResult takes started screens off that shadow in order, so each screen
 * is seen once. Scores and achievements are read from the client's own maps.
 */
package com.alnorix.candytime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	ActivityController<blmthree> controller;
	blmthree activity;
	ShadowActivity screens;
	GoogleApiClient client;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(blmthree.class).setup();
		activity = controller.get();
		screens = shadowOf(activity);
		client = blmthree.mHelper.getApiClient();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signsInAndOut() {
		assertEquals(0, blmthree.GoogleIsSigned());
		blmthree.GoogleInit();
		// GoogleInit's connect reports only when the main looper runs.
		idle();
		assertEquals(1, blmthree.GoogleIsSigned());
		blmthree.GoogleLogOut();
		assertEquals(0, blmthree.GoogleIsSigned());

		// With Sign_In_Action set to 4, GoogleAutoLogIn signs in without starting any screen for
		// result.
		blmthree.Sign_In_Action = 4;
		activity.GoogleAutoLogIn();
		idle();
		assertEquals(1, blmthree.GoogleIsSigned());
		assertNull(screens.getNextStartedActivityForResult());
	}

	@Test
	public void failedSignInLeavesSignedOut() {
		// ShowReaderBoard signs in first. A CANCELED failure without a resolution leaves the
		// player signed out and opens neither a board nor a sign-in screen.
		client.failNextConnect(new ConnectionResult(ConnectionResult.CANCELED, null));
		activity.ShowReaderBoard();
		idle();
		assertEquals(0, blmthree.GoogleIsSigned());
		assertNull(screens.getNextStartedActivityForResult());

		// a failure with a resolution opens the sign-in screen; cancelling it fails, OK signs in
		Intent signInScreen = new Intent("sign-in");
		client.failNextConnect(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signInScreen));
		blmthree.GoogleLogIn();
		idle();
		IntentForResult started = screens.getNextStartedActivityForResult();
		assertEquals(GameHelper.RC_RESOLVE, started.requestCode);
		screens.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(0, blmthree.GoogleIsSigned());
		client.failNextConnect(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signInScreen));
		blmthree.GoogleLogIn();
		idle();
		// OK signs in because failNextConnect covers only the next attempt, so the reconnect
		// succeeds.
		screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(1, blmthree.GoogleIsSigned());
	}

	@Test
	public void boardsOpenOnceSignedIn() {
		activity.ShowReaderBoard();
		// The board waits for the sign-in, so nothing is started before the looper runs.
		assertNull(screens.getNextStartedActivityForResult());
		idle();
		IntentForResult board = screens.getNextStartedActivityForResult();
		assertEquals(blmthree.REQUEST_LEADERBOARDS, board.requestCode);
		// A later connect that the activity did not ask for opens no board, so the earlier board
		// request is not repeated.
		blmthree.mHelper.signOut_ex();
		client.connect();
		idle();
		assertNull(screens.getNextStartedActivityForResult());

		activity.ShowAchievementBoard();
		// The player is already signed in, so the achievements screen starts without a looper
		// turn.
		IntentForResult achievements = screens.getNextStartedActivityForResult();
		assertEquals(blmthree.REQUEST_ACHIEVEMENTS, achievements.requestCode);
		screens.receiveResult(achievements.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertEquals(0, blmthree.GoogleIsSigned());
	}

	@Test
	public void scoresAndAchievementsOnlyWhenSignedIn() {
		String best = activity.getString(R.string.Multi_Best_Score), stage = activity.getString(R.string.Heighst_Stages);
		blmthree.SendReaderBoardScore("500");
		blmthree.SendAchievementBoardID("first_win");
		assertTrue(client.scores.isEmpty());
		assertTrue(client.achievements.isEmpty());

		blmthree.GoogleLogIn();
		idle();
		// The client keeps the higher score for each board, so 300 after 500 leaves 500, and the
		// string "12" is stored as 12 under the stage board.
		blmthree.SendReaderBoardScore("500");
		blmthree.SendReaderBoardScore("300");
		blmthree.SendReaderBoardStage("12");
		blmthree.SendAchievementBoardID("first_win");
		assertEquals(Long.valueOf(500), client.scores.get(best));
		assertEquals(Long.valueOf(12), client.scores.get(stage));
		assertTrue(client.achievements.contains("first_win"));
	}

	@Test
	public void restartSignsInAgainAndErrorShowsDialog() {
		blmthree.GoogleInit();
		idle();
		// After stop the player counts as signed out, and start connects again once the looper
		// runs.
		controller.pause().stop();
		assertEquals(0, blmthree.GoogleIsSigned());
		controller.start();
		idle();
		assertEquals(1, blmthree.GoogleIsSigned());

		// The dialog is read back as the latest one Robolectric saw, and the cast below needs it
		// to be an AlertDialog.
		activity.showGameError();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.game_problem),
				shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
