// Stand-in for the Play Store's in-app billing service (v3) that a device binds by intent. In memory, it
// lists no product and holds no purchase until a test adds them (addProduct, purchase). Under Robolectric
// a test registers it for the bind intent: shadowOf(application)
// .setComponentNameAndServiceForBindServiceForIntent(PlayStoreStandIn.BIND, PlayStoreStandIn.NAME, store).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayStoreStandIn extends IInAppBillingService.Stub {
	public static final Intent BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
	public static final ComponentName NAME = new ComponentName("com.android.vending", "InAppBillingService");
	final Context mContext;
	final Map<String, String> mPrices = new HashMap<String, String>(), mOwned = new HashMap<String, String>();
	int mOrders;

	public PlayStoreStandIn(Context context) { mContext = context; }

	public void addProduct(String sku, String price) { mPrices.put(sku, price); }

	/** The buy screen's answer: sku is bought and held; returns the result data for onActivityResult. */
	public Intent purchase(String sku) {
		String token = "token" + ++mOrders;
		String json = json("orderId", "order" + mOrders, "packageName", mContext.getPackageName(), "productId", sku,
				"purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "purchaseToken", token);
		mOwned.put(token, json);
		// The result holds no INAPP_DATA_SIGNATURE, which the Play Store adds beside the purchase
		// data.
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json);
	}

	static String json(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return new JSONObject(m).toString();
	}

	static Bundle answer(int code) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", code);
		return b;
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> list = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			if (mPrices.containsKey(sku)) list.add(json("productId", sku, "price", mPrices.get(sku)));
		Bundle b = answer(0);
		b.putStringArrayList("DETAILS_LIST", list);
		return b;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!mPrices.containsKey(sku)) return answer(4);	// item unavailable
		Bundle b = answer(0);
		Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, buy,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return b;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle b = answer(0);
		// Gives only the data list, with no INAPP_PURCHASE_ITEM_LIST, signature list or
		// continuation token, all of which the Play Store returns.
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(mOwned.values()));
		return b;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return mOwned.remove(purchaseToken) != null ? 0 : 8;	// 8: item not owned
	}
}
