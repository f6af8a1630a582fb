/*
 * Syncs purchase flags with the store: each successful inventory query rewrites the ADV and
 * order-template preferences from what the inventory reports as owned.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;

import com.zenlalix.tianlaitheme.files.billing.IabResult;
import com.zenlalix.tianlaitheme.files.billing.Inventory;
import com.zenlalix.tianlaitheme.files.billing.QueryInventoryListener;

class MainPurchaseInventoryListener implements QueryInventoryListener {
    final MainActivity activity;

    MainPurchaseInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(IabResult result, Inventory inventory) {

        if (activity.billingHelper != null) {

            // A failed query only logs and leaves both stored flags as they were.
            if (result.isFailure()) {
                // handle error
                Log.e("mGotInventoryListener", "Failed to query inventory: " + result);
            } else {

                boolean premium = inventory.hasPurchase("adv_pay");

                // ADV is stored inverted: owning 'adv_pay' makes premium true and writes
                // setADV(false), while not owning it writes true.
                com.zenlalix.tianlaitheme.prefs.AppPrefs.getInstance().setADV(!premium);


                boolean order = inventory.hasPurchase("order_pay");
                com.zenlalix.tianlaitheme.prefs.AppPrefs.getInstance().setOrderTemplate(order);

                Log.e("pay", "mIsOrder:" + order + " mIsPremium:" + premium);
            }
        }

    }
}
