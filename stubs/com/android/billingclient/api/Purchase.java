// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api): a purchase read from its
// original JSON, kept with its signature. Purchase state 1 = purchased, 0 = unspecified.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return json.optString("productId");
	}

	public int getPurchaseState() {
		return json.optInt("purchaseState", 0);
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getOrderId() {
		return json.optString("orderId");
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", false);
	}
}
