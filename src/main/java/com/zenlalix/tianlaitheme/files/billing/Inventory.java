/*
 * Maps SKUs to the Purchase entries that BillingHelper fills. hasPurchase is true only for an
 * entry marked purchased, so a SKU that was queried but not bought gives false.
 */
package com.zenlalix.tianlaitheme.files.billing;

import java.util.HashMap;

public class Inventory {
	final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		Purchase purchase = purchases.get(sku);
		return purchase != null && purchase.purchased;
	}

	/** The queried or purchased SKU, else null. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
