/*
 * Two maps keyed by sku, filled by IabHelper's inventory query. Each get returns null for an sku
 * that is not present, and each map keeps at most one entry per sku.
 */
package com.alnorix.candytime.iabutil;

import java.util.HashMap;
import java.util.Map;

/** Owned purchases and product details by sku, as read from the store. */
public class Inventory {
	final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();
	final Map<String, SkuDetails> mDetails = new HashMap<String, SkuDetails>();

	public boolean hasPurchase(String sku) { return mPurchases.containsKey(sku); }
	public Purchase getPurchase(String sku) { return mPurchases.get(sku); }
	public boolean hasDetails(String sku) { return mDetails.containsKey(sku); }
	public SkuDetails getSkuDetails(String sku) { return mDetails.get(sku); }
}
