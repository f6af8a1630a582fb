/*
 * Callback of launchPurchaseFlow, which in BillingHelper always reports failure with a null
 * purchase.
 */
package com.zenlalix.tianlaitheme.files.billing;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
