// Stand-in for Play in-app billing's helper code (com.google.play.billing.utils), which cannot be had here:
// a purchase, read from the purchase data (JSON) that the purchase screen answers with.
package com.google.play.billing.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mSku;
	private final String mOriginalJson;

	Purchase(String jsonPurchaseInfo) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mSku = new JSONObject(jsonPurchaseInfo).getString("productId");
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
