/*
 * After an inventory query succeeds, opens a PurchaseDialog preset with the SKU of the 'adv_pay'
 * purchase, wired so confirming it runs dialog action 1.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;

import com.zenlalix.tianlaitheme.files.billing.IabResult;
import com.zenlalix.tianlaitheme.files.billing.Inventory;
import com.zenlalix.tianlaitheme.files.billing.QueryInventoryListener;
import com.zenlalix.tianlaitheme.widget.PurchaseDialog;

class MainQueryInventoryListener implements QueryInventoryListener {
    final MainActivity activity;

    MainQueryInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(IabResult result, Inventory inventory) {
        // A null billingHelper or a failed result shows no dialog; failures are only logged.
        if (activity.billingHelper != null) {
            if (result.isFailure()) {
                // handle error
                Log.e("mQueryInventoryListener", "Failed to query inventory: " + result);
            } else {

                String pr = inventory.getPurchase("adv_pay").getSku();

                // Both lookups dereference the returned purchase directly, so each SKU must be
                // present in the inventory here.
                Log.e("mQueryInventoryListener", inventory.getPurchase("order_pay").toString());
                PurchaseDialog dialog = new PurchaseDialog(activity);
                dialog.setSku(pr);
                dialog.setOnConfirmListener(new MainQueryDialogListener(this));
                dialog.show();
            }
        }
    }
}
