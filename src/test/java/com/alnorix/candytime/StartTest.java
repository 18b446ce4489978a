/*
 * Checks what blmthree does at start and for its plain platform calls: the launcher entry, the
 * native callbacks made at startup, language and country reports, analytics, links, sharing,
 * toasts and device queries. Native calls are read from NativeLog.calls, which is cleared before
 * each test. Flurry events are caught by the FlurryLog shadow, which lets the real logEvent run
 * and records its outcome. Tests change the default Locale and the telephony country before
 * building an activity, and the locale is put back after each test.
 */
package com.alnorix.candytime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreStandIn;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeLog.class, StartTest.FlurryLog.class})
public class StartTest {
	/** Records what reaches Flurry, and what Flurry made of it. */
	@Implements(FlurryAgent.class)
	public static class FlurryLog {
		/**
		 * Holds the last event's name, parameters and record status joined into one string. It is
		 * static, so it keeps an earlier test's value until a new event is logged.
		 */
		static String event;

		@Implementation
		protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> params) {
			// Calls FlurryAgent's own logEvent, so the status recorded is the one the library
			// returns.
			FlurryEventRecordStatus status = reflector(Direct.class).logEvent(name, params);
			event = name + params + status;
			return status;
		}

		@ForType(FlurryAgent.class)
		interface Direct {
			@Static @org.robolectric.util.reflector.Direct
			FlurryEventRecordStatus logEvent(String name, Map<String, String> params);
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	// JUnit builds a new instance for each test, so this holds the default from before the test
	// changed it, for restoreLocale.
	final Locale locale = Locale.getDefault();

	@Before
	public void clear() {
		NativeLog.calls.clear();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/** The README's start: blmthree from the manifest's launcher entry, with the Play Store stand-in bound. */
	@Test
	public void startsFromLauncher() throws Exception {
		// Fills the static price slots so leftovers from an earlier test cannot change the
		// expected cppPriceSet line. The bound store lists no product, so six NONE values are
		// expected.
		java.util.Arrays.fill(blmthree.STRproductPrices, "NONE");
		// Routes the billing bind intent to an in-memory PlayStoreStandIn.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PlayStoreStandIn.BIND, PlayStoreStandIn.NAME, new PlayStoreStandIn(app));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry rather than being named, so the
		// assertion below checks that the launcher really starts blmthree.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, launch).create().start().resume();
		Activity activity = controller.get();
		assertTrue(activity instanceof blmthree);
		assertTrue(NativeLog.calls.contains("StorageDirectory("
				+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + ")"));
		assertTrue(NativeLog.calls.contains("LanguageMy(" + Locale.getDefault().getLanguage() + ")"));
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// billing sets up with the store and reads its (empty) price list off the UI thread
		BillingTest.settle();
		assertTrue(NativeLog.calls.contains("cppPriceSet(NONE,NONE,NONE,NONE,NONE,NONE)"));
		controller.pause().stop().destroy();
	}

	@Test
	public void languageAndCountry() {
		// SIMPLIFIED_CHINESE (zh_CN) is expected as zhs and TRADITIONAL_CHINESE (zh_TW) as zht.
		// The network country "kr" adds ContryKr(1) and makes GetContry answer YES, while "us"
		// answers NO.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
		Robolectric.buildActivity(blmthree.class).setup();
		assertTrue(NativeLog.calls.containsAll(java.util.Arrays.asList("LanguageMy(zhs)", "ContryKr(1)", "ContryMy(kr)")));
		assertEquals("YES", blmthree.GetContry());

		// Clearing here keeps the first activity's entries from satisfying the second check.
		NativeLog.calls.clear();
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
		Robolectric.buildActivity(blmthree.class).setup();
		assertTrue(NativeLog.calls.containsAll(java.util.Arrays.asList("LanguageMy(zht)", "ContryMy(us)")));
		assertFalse(NativeLog.calls.contains("ContryKr(1)"));
		assertEquals("NO", blmthree.GetContry());
	}

	@Test
	public void sendEventReachesBothAnalytics() {
		blmthree activity = Robolectric.buildActivity(blmthree.class).setup().get();
		activity.sendEvent("shop", "buy", "7");
		// Category and action join into the event name "shopbuy", the label becomes the stage
		// parameter, and Flurry answers kFlurryEventRecorded.
		assertEquals("shopbuy{stage=7}kFlurryEventRecorded", FlurryLog.event);
		// The Firebase side is read from the first log line tagged FirebaseAnalytics.
		String firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
		assertTrue(firebase, firebase.startsWith("shop ") && firebase.contains("Action=buy") && firebase.contains("Label=7"));
	}

	String viewed() {
		// Takes the next started activity off the application's queue, so each call uses up one
		// intent, and requires that intent to be a VIEW.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void linksShareToastAndDeviceQueries() throws Exception {
		blmthree activity = Robolectric.buildActivity(blmthree.class).setup().get();
		String developer = "https://play.google.com/store/apps/dev?id=0000000000000000000";
		String details = "market://details?id=com.alnorix.candytime";
		// Google home and the shop both open the developer page, while the fan page and the review
		// both open this app's market details.
		blmthree.CallGoogleHome();
		assertEquals(developer, viewed());
		blmthree.CallShopView();
		assertEquals(developer, viewed());
		blmthree.FanPageView();
		assertEquals(details, viewed());
		blmthree.ReviewView();
		assertEquals(details, viewed());
		blmthree.RF_AD_ad("https://example.com/ad");
		assertEquals("https://example.com/ad", viewed());
		blmthree.MoveToGooglePlayStore("com.example.game");
		assertEquals("market://details?id=com.example.game", viewed());

		blmthree.ShareView();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.alnorix.candytime"));

		blmthree.MessageShow("hello");
		NativeLog.settle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// Robolectric starts with an active network, and clearing it makes IsOnline false.
		assertTrue(blmthree.IsOnline());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(blmthree.IsOnline());
		assertEquals("1.0_1", blmthree.getVersionStr());
		assertSame(activity, blmthree.getActivity());
	}
}
