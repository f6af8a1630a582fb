/*
 * Applies a completed purchase: depending on the SKU it updates the AppPrefs flags and shows a
 * confirmation toast.
 */
package com.zenlalix.tianlaitheme;

import android.widget.Toast;

import com.zenlalix.tianlaitheme.files.billing.IabResult;
import com.zenlalix.tianlaitheme.files.billing.Purchase;
import com.zenlalix.tianlaitheme.files.billing.PurchaseFinishedListener;
import com.zenlalix.tianlaitheme2.R;

class MainPurchaseFinishedListener implements PurchaseFinishedListener {
    final MainActivity activity;

    MainPurchaseFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        // Nothing happens on a failed result or when billingHelper is null; purchase is
        // dereferenced only after that check.
        if (activity.billingHelper != null && !result.isFailure()) {
            // 'adv_pay' sets the ADV flag to true, toasts msg_027 and sets the theme version to 1;
            // 'order_pay' enables the order template and toasts msg_033; any other SKU is ignored.
            if (purchase.getSku().equals("adv_pay")) {
                com.zenlalix.tianlaitheme.prefs.AppPrefs.getInstance().setADV(true);

                Toast.makeText(TianLaiTheme.getContext(), activity.getString(R.string.msg_027), Toast.LENGTH_LONG).show();

                com.zenlalix.tianlaitheme.prefs.AppPrefs.getInstance().setThemeVersion(1);
            }
            else if (purchase.getSku().equals("order_pay")) {
                com.zenlalix.tianlaitheme.prefs.AppPrefs.getInstance().setOrderTemplate(true);
                Toast.makeText(TianLaiTheme.getContext(), activity.getString(R.string.msg_033), Toast.LENGTH_LONG).show();
            }
        }
    }
}
