/*
 * Receives the inventory built by queryInventoryAsync, which reports success on every call.
 */
package com.zenlalix.tianlaitheme.files.billing;

public interface QueryInventoryListener {
	void onQueryFinished(IabResult result, Inventory inventory);
}
