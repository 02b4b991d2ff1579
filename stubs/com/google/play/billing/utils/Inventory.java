// Stand-in for Play in-app billing's helper code (com.google.play.billing.utils), which cannot be had here:
// the items the user owns, by sku.
package com.google.play.billing.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases;

	Inventory(Map<String, Purchase> purchases) {
		mPurchases = new HashMap<String, Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
