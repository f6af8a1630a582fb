/*
 * After a successful inventory query, shows a RestoreDialog holding the whole inventory;
 * dismissing that dialog runs dialog action 2 on the activity.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;

import com.zenlalix.tianlaitheme.files.billing.IabResult;
import com.zenlalix.tianlaitheme.files.billing.Inventory;
import com.zenlalix.tianlaitheme.files.billing.QueryInventoryListener;
import com.zenlalix.tianlaitheme.widget.RestoreDialog;

class MainRestoreInventoryListener implements QueryInventoryListener {
    final MainActivity activity;

    MainRestoreInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(IabResult result, Inventory inventory) {
        // A null billingHelper skips everything; a failed query only logs, under the same tag the
        // purchase-query listener uses.
        if (activity.billingHelper != null) {
            if (result.isFailure()) {
                // handle error
                Log.e("mQueryInventoryListener", "Failed to query inventory: " + result);
            } else {

                RestoreDialog dialog = new RestoreDialog(activity);
                dialog.setInventory(inventory);
                dialog.setOnDismissListener(new MainRestoreDialogListener(this));

                dialog.show();
            }
        }
    }
}
