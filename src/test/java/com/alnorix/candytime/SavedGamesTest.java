/*
 * Runs blmthree's cloud save and load against the in-memory Play Games client and checks the
 * native callbacks collected in NativeLog.calls. launch() resets blmthree's static retry and
 * pending flags and makes AsyncTask work run inline, so a save or load made while signed in has
 * already reported when the call returns. Sign-in reports only on the main looper, which is why
 * signIn() idles it.
 */
package com.alnorix.candytime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeLog.class)
public class SavedGamesTest {
	GoogleApiClient client;

	@Before
	public void launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);	// reset by Robolectric after each test
		// These statics outlive each activity, so every test resets the count and the limit.
		blmthree.cloudSaveRetryCount = 0;
		blmthree.MAX_cloudSaveRetryCount = 5;
		blmthree.loginAndLaunchSave = blmthree.loginAndLaunchLoad = false;
		Robolectric.buildActivity(blmthree.class).setup();
		client = blmthree.mHelper.getApiClient();
		NativeLog.calls.clear();
	}

	static void signIn() {
		blmthree.GoogleLogIn();
		shadowOf(getMainLooper()).idle();
	}

	String date() {
		// Rebuilds the expected date entry from the modification time of the stored
		// defaultSnapshot; it throws if nothing was saved under that name.
		return "GoogleCloudDate(" + new Date(client.saves.get("defaultSnapshot").getMetadata().getLastModifiedTimestamp()) + ")";
	}

	@Test
	public void saveKeepsBytesAndLoadGivesThemBack() {
		signIn();
		blmthree.cloudsave("one".getBytes());
		assertEquals(Arrays.asList(date(), "GoogleCloudSaveResult(0)"), NativeLog.calls);
		blmthree.cloudsave("two".getBytes());
		NativeLog.calls.clear();
		blmthree.cloudload();
		assertEquals(Arrays.asList("GoogleCloudLoad(two)", date(), "GoogleCloudLoadResult(0)"), NativeLog.calls);
	}

	@Test
	public void signedOutSaveAndLoadSignInFirst() {
		blmthree.cloudsave("lost".getBytes());
		assertTrue(NativeLog.calls.isEmpty() && client.saves.isEmpty());
		shadowOf(getMainLooper()).idle();
		// While signed out nothing is stored. Once the looper signs in, the native side is asked
		// to save again, and the first bytes are never kept.
		assertEquals(Arrays.asList("GoogleCloudSaveCall(1)"), NativeLog.calls);
		blmthree.cloudsave("kept".getBytes());
		blmthree.GoogleLogOut();
		NativeLog.calls.clear();
		blmthree.cloudload();
		assertTrue(NativeLog.calls.isEmpty());
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList("GoogleCloudLoad(kept)", date(), "GoogleCloudLoadResult(0)"), NativeLog.calls);
	}

	@Test
	public void conflictsAreRetriedUpToTheLimit() {
		signIn();
		// 4 conflicts stay under the limit of 5, so the retries end in result 0. Five conflicts
		// reach the limit and give result 1.
		client.snapshotConflicts = 4;
		blmthree.cloudsave("a".getBytes());
		assertEquals(Arrays.asList(date(), "GoogleCloudSaveResult(0)"), NativeLog.calls);
		NativeLog.calls.clear();
		client.snapshotConflicts = 5;
		blmthree.cloudsave("b".getBytes());
		assertEquals(Arrays.asList("GoogleCloudSaveResult(1)"), NativeLog.calls);
	}

	@Test
	public void failedOpenOrCommitGivesTwo() {
		signIn();
		// Two failed opens use up the first save and the load. After that a failed commit also
		// gives 2, and nothing is ever stored.
		client.snapshotFailures = 2;
		blmthree.cloudsave("a".getBytes());
		blmthree.cloudload();
		client.commitFailures = 1;
		blmthree.cloudsave("b".getBytes());
		assertEquals(Arrays.asList("GoogleCloudSaveResult(2)", "GoogleCloudLoadResult(2)", "GoogleCloudSaveResult(2)"), NativeLog.calls);
		assertTrue(client.saves.isEmpty());
	}
}
