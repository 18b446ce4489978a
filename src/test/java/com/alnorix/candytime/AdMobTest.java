/*
 * Robolectric tests of blmthree's ads that read its static ad fields by reflection and check the
 * native calls NativeLog records. Each test starts from an empty call list with failWith back at
 * -1. It then drives blmthree's static show, hide and config methods and the activity lifecycle.
 * Screen qualifiers on the class and on single tests decide the banner size, or whether there is a
 * banner at all. Posted work runs only when a test idles the main looper, or through
 * NativeLog.settle when a call hops threads.
 */
package com.alnorix.candytime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static com.alnorix.candytime.NativeLog.settle;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeLog.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AdMobTest {
	/**
	 * The exact strings NativeLog.add builds for an interstitial close with argument 1 and for the
	 * reward callback.
	 */
	static final String CLOSE = "InterstitialAdClose(1)", REWARD = "cppOKtoGiveV4VCReward()";

	@Before
	public void reset() {
		NativeLog.calls.clear();
		// Under -1 the other tests see ads load; failedLoadsShowNothingAndCloseAtOnce sets an
		// error code so that the loads fail.
		AdRequest.failWith = -1;
	}

	static <T> T ad(String name) {
		// Generic, so the caller's variable type chooses the cast; a wrong type fails with
		// ClassCastException at the assignment.
		return ReflectionHelpers.getStaticField(blmthree.class, name);
	}

	static ActivityController<blmthree> launch() {
		ActivityController<blmthree> c = Robolectric.buildActivity(blmthree.class).setup();
		// Drops the calls made during start-up, so assertions see only what the test itself
		// triggers.
		NativeLog.calls.clear();
		return c;
	}

	@Test
	public void startAddsHiddenPausedAdsAndLoadsAll() {
		// Stops after create, so the paused state is checked before any resume; idling runs the
		// posted loads.
		Robolectric.buildActivity(blmthree.class).create();
		shadowOf(getMainLooper()).idle();
		AdView banner = ad("adView"), mid = ad("adView_MID");
		assertSame(AdSize.SMART_BANNER, banner.size);
		assertTrue(banner.getParent() != null && banner.getVisibility() == View.GONE && banner.paused);
		// The black background appears only after a good load; with failing loads it stays null.
		assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
		// The medium rectangle sits in a wrapper view whose frame layout params put it at the
		// bottom.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) ((View) mid.getParent()).getLayoutParams();
		assertEquals(Gravity.BOTTOM, p.gravity);
		assertTrue(mid.getParent() != null && mid.getVisibility() == View.GONE && mid.paused);
		assertTrue(((InterstitialAd) ad("mAdmobInters")).isLoaded());
		assertTrue(blmthree.isMediatedVideoAdReady());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void standardBannerWhereSmartDoesNotFit() {
		// On this 480dp mdpi screen the plain AdSize.BANNER is chosen, where the class default of
		// 360dp xhdpi gets SMART_BANNER.
		launch();
		assertSame(AdSize.BANNER, ((AdView) ad("adView")).size);
	}

	@Test
	@Config(qualifiers = "h300dp-ldpi")
	public void noBannerOnShortScreenAndShowHideDoNothing() throws Exception {
		// A 300dp-high screen gets no banner, and Show and Hide must then return without error
		// once settle has run whatever they posted.
		launch();
		assertNull(ad("adView"));
		blmthree.ShowADMob();
		settle();
		blmthree.HideADMob();
		settle();
	}

	@Test
	public void failedLoadsShowNothingAndCloseAtOnce() {
		AdRequest.failWith = AdRequest.ERROR_CODE_NO_FILL;
		launch();
		// No background is set when the load failed.
		assertNull(((AdView) ad("adView")).getBackground());
		assertFalse(blmthree.isMediatedVideoAdReady());
		blmthree.showMediatedIntersDefault();
		blmthree.showMediatedIntersConfig();
		// Both interstitial calls report a close straight away, before any idling, since nothing
		// is loaded to show.
		assertEquals(Arrays.asList(CLOSE, CLOSE), NativeLog.calls);
		blmthree.showMediatedVideoAdDefault();
		blmthree.showMediatedVideoAdConfig();
		// Idling runs whatever the video calls posted, and the count staying at 2 shows that
		// neither call produced a reward.
		shadowOf(getMainLooper()).idle();
		assertEquals(2, NativeLog.calls.size());
	}

	@Test
	public void showAndHideBannerAndMediumRectangle() throws Exception {
		launch();
		AdView banner = ad("adView"), mid = ad("adView_MID");
		blmthree.HideADMob();
		// Each call is settled on its own, so its work reaches the main looper before the next
		// call starts.
		settle();
		blmthree.HideADMob_Mid();
		settle();
		assertTrue(banner.getVisibility() == View.GONE && banner.paused && mid.getVisibility() == View.GONE && mid.paused);
		blmthree.ShowADMob();
		settle();
		blmthree.ShowADMob_Mid();
		settle();
		assertTrue(banner.getVisibility() == View.VISIBLE && !banner.paused && mid.getVisibility() == View.VISIBLE && !mid.paused);
	}

	@Test
	public void interstitialShowsClosesOnceAndNextLoads() {
		launch();
		InterstitialAd first = ad("mAdmobInters");
		blmthree.showMediatedIntersDefault();
		// Showing posts the close, so nothing is recorded until the looper is idled.
		assertTrue(NativeLog.calls.isEmpty());
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(CLOSE), NativeLog.calls);
		InterstitialAd next = ad("mAdmobInters");
		// After the close, a new interstitial object has replaced the shown one and is already
		// loaded.
		assertTrue(next != first && next.isLoaded());

		blmthree.setConfigJSONOnJAVA("{\"mediationArray\":[\"x\",\"admob\"],\"videomediArray\":[\"admob\"]}");
		// The malformed config is ignored, and the array keeps the previous config's value.
		blmthree.setConfigJSONOnJAVA("{bad");
		assertEquals("[\"x\",\"admob\"]", blmthree.mIntersMediationArray.toString());
		// With "x" listed before "admob", the show still ends in a close and a fresh interstitial.
		blmthree.showMediatedIntersConfig();
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(CLOSE, CLOSE), NativeLog.calls);
		assertTrue(ad("mAdmobInters") != next);
	}

	@Test
	public void rewardedVideoRewardsOnceAndNextLoads() {
		launch();
		blmthree.showMediatedVideoAdDefault();
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(REWARD), NativeLog.calls);
		// Another video is loaded after the reward, so the ad is ready again.
		assertTrue(blmthree.isMediatedVideoAdReady());
		blmthree.showMediatedVideoAdConfig();
		// Ready turns false as soon as a show starts, before the reward arrives on idle.
		assertFalse(blmthree.isMediatedVideoAdReady());
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(REWARD, REWARD), NativeLog.calls);
		assertTrue(blmthree.isMediatedVideoAdReady());
	}

	@Test
	public void lifecyclePausesResumesAndDestroysAds() {
		ActivityController<blmthree> c = launch();
		AdView banner = ad("adView"), mid = ad("adView_MID");
		RewardedVideoAd video = ad("mAdmobReward");
		// Pause and resume reach all three ads, the rewarded video included, and destroy after
		// stop marks each of them destroyed.
		c.pause();
		assertTrue(banner.paused && mid.paused && video.paused);
		c.resume();
		assertFalse(banner.paused || mid.paused || video.paused);
		c.pause().stop().destroy();
		assertTrue(banner.destroyed && mid.destroyed && video.destroyed);
	}
}
