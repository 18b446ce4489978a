/*
 * Robolectric tests of blmthree's billing through IabHelper, with a PlayStoreStandIn registered as
 * the service for the billing bind intent. launch can register that store, starts the activity and
 * uses settle to wait out the helper's worker threads, whose results post to the main looper.
 * Assertions look only at the InAppBilling and price calls that NativeLog records, and at
 * sendBillingLog's lines found by tag in ShadowLog. The store starts empty in each test, and
 * products and owned purchases are added before launch.
 */
package com.alnorix.candytime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.PlayStoreStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeLog.class)
public class BillingTest {
	/**
	 * The arguments blmthree passes to InAppBillingResult: 1 after a purchase is consumed, 2 for
	 * every failure the tests below cause.
	 */
	static final String OK = "InAppBillingResult(1)", FAIL = "InAppBillingResult(2)";
	static final int RC = blmthree.RC_BILLING;
	Application app;
	PlayStoreStandIn store;

	@Before
	public void reset() {
		NativeLog.calls.clear();
		// The prices are static, so each test starts with every slot at "NONE", the value a
		// product the store does not list keeps.
		Arrays.fill(blmthree.STRproductPrices, "NONE");
		app = RuntimeEnvironment.getApplication();
		// A new store for each test, so products and purchases do not carry over.
		store = new PlayStoreStandIn(app);
	}

	/** Starts blmthree, with the store registered for the billing bind intent or without it. */
	ActivityController<blmthree> launch(boolean withStore) throws InterruptedException {
		// Without this registration, setup never gets a billing service.
		if (withStore)
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PlayStoreStandIn.BIND, PlayStoreStandIn.NAME, store);
		ActivityController<blmthree> c = Robolectric.buildActivity(blmthree.class).setup();
		settle();
		return c;
	}

	/** Runs the UI thread's queue until the helper's worker threads ("IabHelper") have posted all. */
	static void settle() throws InterruptedException {
		// Loops because a posted done() can start another worker, such as the consume that follows
		// the launch query; that worker needs joining and its own post run. Only live threads are
		// listed, so finished workers are not waited on.
		do {
			shadowOf(getMainLooper()).idle();
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals("IabHelper")) t.join();
		} while (!shadowOf(getMainLooper()).isIdle());
	}

	static List<String> billing() {
		List<String> l = new ArrayList<String>();
		for (String c : NativeLog.calls)
			if (c.startsWith("InAppBilling") || c.startsWith("cppPriceSet")) l.add(c);
		return l;
	}

	static boolean logged(int price, String sku) {
		// Matches the gameId and price exactly as sendBillingLog writes them, plus the sku
		// anywhere in the line, where it sits inside the purchase JSON.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IabHelper"))
			if (l.msg.contains("gameId=" + blmthree.SPCOMES_GAMEID + " price=" + price) && l.msg.contains(sku)) return true;
		return false;
	}

	@Test
	public void launchSetsPricesInTheirSlotsAndConsumesOwnedPurchase() throws Exception {
		// Lists five products, every index but 2, each priced "P" followed by blmthree's own
		// price; gm_gold_4 is already owned.
		for (int i = 0; i < 6; i++)
			if (i != 2) store.addProduct(blmthree.productIDs[i], "P" + blmthree.productPrices[i]);
		store.purchase("gm_gold_4");
		launch(true);
		// Slot 2 keeps "NONE" because the store has no details for it, and the owned gm_gold_4 is
		// consumed at launch, giving one OK.
		assertEquals(Arrays.asList("cppPriceSet(P1100,P5500,NONE,P33000,P55000,P99000)", OK), billing());
		// The log carries blmthree's price for gm_gold_4, which is 33000.
		assertTrue(logged(33000, "gm_gold_4"));
	}

	@Test
	public void withoutStoreBillingIsUnavailableAndBuyingFails() throws Exception {
		blmthree act = launch(false).get();
		// With no service, the purchase fails at once with FAIL, and no buy screen is requested.
		act.purchaseIAB(0);
		assertEquals(Arrays.asList(FAIL), billing());
		assertNull(shadowOf(act).getLastIntentSenderRequest());
	}

	@Test
	public void purchaseStartsBuyIntentAndConsumesTheAnswer() throws Exception {
		store.addProduct("gm_gold_3", "P11000");
		blmthree act = launch(true).get();
		NativeLog.calls.clear();
		act.purchaseIAB(2);
		// purchaseIAB(2) buys gm_gold_3: the buy intent goes out with RC, and the activity the
		// store started carries that productId.
		assertEquals(RC, shadowOf(act).getLastIntentSenderRequest().requestCode);
		assertEquals("gm_gold_3", shadowOf(app).getNextStartedActivity().getStringExtra("productId"));
		// store.purchase returns the reply intent, and settle runs the consume worker before OK is
		// checked.
		act.onActivityResult(RC, Activity.RESULT_OK, store.purchase("gm_gold_3"));
		settle();
		assertEquals(Arrays.asList(OK), billing());
		assertTrue(logged(11000, "gm_gold_3"));
	}

	@Test
	public void cancelledFailedOrUnlistedPurchaseReportsTwo() throws Exception {
		store.addProduct("gm_gold_1", "P1100");
		blmthree act = launch(true).get();
		NativeLog.calls.clear();
		// Four failures, each giving FAIL: a cancel; RESPONSE_CODE 6; RESULT_OK with null data,
		// which IabHelper turns into -1002; and purchaseIAB(1), whose product the store does not
		// list, so no buy screen opens.
		act.purchaseIAB(0);
		act.onActivityResult(RC, Activity.RESULT_CANCELED, null);
		act.purchaseIAB(0);
		act.onActivityResult(RC, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6));
		act.purchaseIAB(0);
		act.onActivityResult(RC, Activity.RESULT_OK, null);
		act.purchaseIAB(1);
		assertEquals(Arrays.asList(FAIL, FAIL, FAIL, FAIL), billing());
	}

	@Test
	public void replayedPurchaseIsNotConsumedAgainAndGivesNoResult() throws Exception {
		store.addProduct("gm_gold_1", "P1100");
		blmthree act = launch(true).get();
		NativeLog.calls.clear();
		Intent answer = store.purchase("gm_gold_1");
		// The same reply is delivered twice. The first consumes it and reports OK, and the replay
		// adds no billing call.
		for (int k = 0; k < 2; k++) {
			act.purchaseIAB(0);
			act.onActivityResult(RC, Activity.RESULT_OK, answer);
			settle();
		}
		assertEquals(Arrays.asList(OK), billing());
	}

	@Test
	public void destroyUnbindsTheStore() throws Exception {
		ActivityController<blmthree> c = launch(true);
		// Setup binds one connection, and destroy must move it to the unbound list.
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		c.destroy();
		assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}
}
