/*
 * Drives in-app billing through the Play Store's bound service. startSetup binds and keeps the
 * binder only when isBillingSupported answers 0; until then mService stays null. The inventory
 * query and consume run inside Task objects on threads named TAG, and each posts its done()
 * through mMain. launchPurchaseFlow runs synchronously and stores its request code and listener,
 * so handleActivityResult can match the store's reply to them later. dispose unbinds and drops the
 * service, after which every async call fails at once.
 */
package com.alnorix.candytime.iabutil;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing v3 against the Play Store's billing service, bound by intent. Async calls work
 * on a worker thread and report on the UI thread; a call made while not set up reports a failure.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	static final String TAG = "IabHelper", INAPP = "inapp";
	final Context mContext;
	final String mGameId;
	final Handler mMain = new Handler(Looper.getMainLooper());
	/**
	 * Set only by a setup that found billing supported, and cleared by dispose or a service
	 * disconnect; async and launchPurchaseFlow check it before any call.
	 */
	IInAppBillingService mService;
	ServiceConnection mConnection;
	/**
	 * Held from a started purchase until handleActivityResult takes it, so a second
	 * launchPurchaseFlow made before the reply overwrites both the code and the listener.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String gameId) {
		mContext = ctx;
		mGameId = gameId;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mConnection = new ServiceConnection() {
			// Dropping the service makes later calls report "Billing is not set up" until
			// onServiceConnected sets it again.
			public void onServiceDisconnected(ComponentName name) { mService = null; }
			public void onServiceConnected(ComponentName name, IBinder binder) {
				IInAppBillingService s = IInAppBillingService.Stub.asInterface(binder);
				// r starts non-zero so that a null binder counts as a failure; an exception gives
				// -1001, and any non-zero code leaves mService null.
				int r = 3;
				try {
					if (s != null) r = s.isBillingSupported(3, mContext.getPackageName(), INAPP);
				} catch (Exception e) {
					r = -1001;
				}
				if (r == 0) mService = s;
				// The listener gets the code as is, paired with "Setup successful" only for 0.
				listener.onIabSetupFinished(new IabResult(r, r == 0 ? "Setup successful" : "Billing v3 unavailable"));
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// When bindService returns false no connection callback will come, so the failure is
		// reported here synchronously; otherwise the result arrives later through
		// onServiceConnected.
		if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
	}

	/**
	 * result starts as success. work either overwrites it with a store code or throws, which
	 * becomes -1001, and done reads the final value on the UI thread.
	 */
	abstract class Task implements Runnable {
		IabResult result = new IabResult(0, "Success");
		abstract void work() throws Exception;
		abstract void done();
		public void run() {
			try {
				work();
			} catch (Exception e) {
				result = new IabResult(-1001, "Error talking to the store: " + e);
			}
			// done is posted even after work threw, so every async call ends in exactly one
			// listener call.
			mMain.post(new Runnable() { public void run() { done(); } });
		}
	}

	void async(Task task) {
		// Without a service, the failure reaches the listener on the caller's thread before async
		// returns, not through a post.
		if (mService == null) {
			task.result = new IabResult(-1, "Billing is not set up");
			task.done();
		} else new Thread(task, TAG).start();
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		async(new Task() {
			Inventory inv = new Inventory();
			void work() throws Exception {
				String pkg = mContext.getPackageName();
				Bundle b = mService.getPurchases(3, pkg, INAPP, null);
				if (failed(b, "Error reading owned items")) return;
				// Purchases are keyed by sku, so a later entry with the same sku replaces an
				// earlier one; bad JSON throws and turns the whole query into -1001.
				for (String json : b.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
					Purchase p = new Purchase(json);
					inv.mPurchases.put(p.mSku, p);
				}
				// When details are not asked for or no sku list is given, the inventory holds
				// owned purchases only and the result stays success.
				if (!querySkuDetails || moreSkus == null) return;
				Bundle q = new Bundle();
				// putStringArrayList takes an ArrayList, so the caller's List is copied into one.
				q.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
				b = mService.getSkuDetails(3, pkg, INAPP, q);
				if (failed(b, "Error reading product details")) return;
				for (String json : b.getStringArrayList("DETAILS_LIST")) {
					SkuDetails d = new SkuDetails(json);
					inv.mDetails.put(d.mSku, d);
				}
			}
			// Records the store's code together with what was being read, so the first failing
			// step sets the result and work returns there.
			boolean failed(Bundle b, String what) {
				int r = b.getInt("RESPONSE_CODE");
				if (r != 0) result = new IabResult(r, what);
				return r != 0;
			}
			// A failed query hands the listener null rather than a partly filled inventory.
			void done() { listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null); }
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		// The default covers a missing service; it is replaced by the store's code, or by -1004 if
		// any step throws.
		IabResult result = new IabResult(-1, "Billing is not set up");
		try {
			if (mService != null) {
				Bundle b = mService.getBuyIntent(3, mContext.getPackageName(), sku, INAPP, "");
				int r = b.getInt("RESPONSE_CODE");
				result = new IabResult(r, "Unable to buy " + sku);
				if (r == 0) {
					// Saved only when the buy screen is about to open, so handleActivityResult
					// claims no reply for a purchase that never started.
					mRequestCode = requestCode;
					mPurchaseListener = listener;
					PendingIntent pi = b.getParcelable("BUY_INTENT");
					act.startIntentSenderForResult(pi.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					return;
				}
			}
		} catch (Exception e) {
			result = new IabResult(-1004, "Failed to start the purchase: " + e);
		}
		// Every path that did not open the buy screen reports synchronously with a null purchase.
		listener.onIabPurchaseFinished(result, null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for another request code or when no purchase is waiting. The listener is
		// cleared before it is called, so one reply is consumed only once.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// Any result code other than RESULT_OK is reported as cancelled with -1005.
		IabResult result = new IabResult(-1005, "Purchase cancelled");
		Purchase p = null;
		if (resultCode == Activity.RESULT_OK) try {
			// A missing RESPONSE_CODE extra reads as 0; null data or unparsable purchase JSON
			// throws and becomes -1002.
			int r = data.getIntExtra("RESPONSE_CODE", 0);
			result = new IabResult(r, r == 0 ? "Success" : "Purchase failed");
			if (r == 0) p = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
		} catch (Exception e) {
			result = new IabResult(-1002, "Bad purchase result: " + e);
		}
		listener.onIabPurchaseFinished(result, p);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		async(new Task() {
			void work() throws Exception {
				// Consumes by the purchase token. A non-zero code becomes the result, and the
				// listener gets the same purchase back either way.
				int r = mService.consumePurchase(3, mContext.getPackageName(), purchase.mToken);
				if (r != 0) result = new IabResult(r, "Error consuming " + purchase.mSku);
			}
			void done() { listener.onConsumeFinished(purchase, result); }
		});
	}

	public void sendBillingLog(String purchaseJson, int price) {
		// Writes one line to the Android log under TAG, and does nothing else.
		Log.i(TAG, "billing log: gameId=" + mGameId + " price=" + price + " purchase=" + purchaseJson);
	}

	public void dispose() {
		// mConnection is nulled after unbinding, so a second dispose skips unbindService, and the
		// cleared mService makes later async calls fail at once.
		if (mConnection != null) mContext.unbindService(mConnection);
		mConnection = null;
		mService = null;
	}
}
