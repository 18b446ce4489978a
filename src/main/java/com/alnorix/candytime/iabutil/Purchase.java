/*
 * Parses the store's purchase JSON once and keeps the raw text with productId and purchaseToken;
 * bad JSON or a missing key throws JSONException.
 */
package com.alnorix.candytime.iabutil;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store's JSON describes it. */
public class Purchase {
	final String mJson, mSku, mToken;

	Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mJson = json;
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() { return mSku; }
	public String getOriginalJson() { return mJson; }
}
