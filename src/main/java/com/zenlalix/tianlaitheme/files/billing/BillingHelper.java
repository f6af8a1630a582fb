package com.zenlalix.tianlaitheme.files.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for an UNPAID store: the real billing service can't be had here. Setup succeeds,
 * inventories list the queried SKUs with no purchase, and every purchase flow fails. Only a
 * test's own call to recordPurchaseForTest records a purchase; nothing in the app calls it.
 */
public class BillingHelper {
	static final HashSet<String> recorded = new HashSet<String>();
	boolean debug;

	public BillingHelper(Context context, String publicKey) {
	}

	public static void recordPurchaseForTest(String sku) {
		recorded.add(sku);
	}

	public void setDebugLogging(boolean enable) {
		debug = enable;
	}

	public void startSetup(IabSetupListener listener) {
		listener.onSetupFinished(new IabResult(true, "Setup successful (unpaid store stand-in)"));
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		queryInventoryAsync(true, new ArrayList(), listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, QueryInventoryListener listener) {
		Inventory inventory = new Inventory();
		for (Object sku : moreSkus)
			inventory.purchases.put((String) sku, new Purchase((String) sku, recorded.contains(sku)));
		for (String sku : recorded)
			inventory.purchases.put(sku, new Purchase(sku, true));
		listener.onQueryFinished(new IabResult(true, "Inventory refresh successful"), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
		if (debug) Log.d("BillingHelper", "purchase of " + sku + " refused: unpaid store stand-in");
		listener.onPurchaseFinished(new IabResult(false, "Store unavailable: " + sku + " not purchased"), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
