// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api): the product id of a
// product offered for sale.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;

	public SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
