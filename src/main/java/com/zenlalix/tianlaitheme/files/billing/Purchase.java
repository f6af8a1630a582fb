package com.zenlalix.tianlaitheme.files.billing;

/**
 * One SKU of an inventory: listed when it was queried, purchased only when the store holds it.
 */
public class Purchase {
	final String sku;
	final boolean purchased;

	Purchase(String sku, boolean purchased) {
		this.sku = sku;
		this.purchased = purchased;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku + (purchased ? " purchased" : " not purchased");
	}
}
