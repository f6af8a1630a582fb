/*
 * Callback that BillingHelper.startSetup invokes at once with a successful result.
 */
package com.zenlalix.tianlaitheme.files.billing;

public interface IabSetupListener {
	void onSetupFinished(IabResult result);
}
