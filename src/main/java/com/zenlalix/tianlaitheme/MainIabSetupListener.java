/*
 * Once billing setup finishes, queries the inventory asynchronously with the activity's
 * queryInventoryListener.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.files.billing.IabResult;
import com.zenlalix.tianlaitheme.files.billing.IabSetupListener;

class MainIabSetupListener implements IabSetupListener {
    final MainActivity activity;

    MainIabSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(IabResult iabResult) {
        // Skips the query when setup failed or billingHelper is null at callback time.
        if (iabResult.isSuccess() && activity.billingHelper != null) {
            activity.billingHelper.queryInventoryAsync(activity.queryInventoryListener);
        }

    }
}
