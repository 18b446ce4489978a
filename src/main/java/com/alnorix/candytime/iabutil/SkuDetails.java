/*
 * Reads productId and price from the store's details JSON, keeping price as the store's string; a
 * missing key throws JSONException.
 */
package com.alnorix.candytime.iabutil;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details as the store's JSON describes it. */
public class SkuDetails {
	final String mSku, mPrice;

	SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.getString("productId");
		mPrice = o.getString("price");
	}

	public String getPrice() { return mPrice; }
}
