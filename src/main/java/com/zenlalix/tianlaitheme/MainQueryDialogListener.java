/*
 * Confirming the purchase dialog runs dialog action 1 on MainActivity, reached through the
 * inventory listener that created this object.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.widget.OnDialogConfirmListener;

class MainQueryDialogListener implements OnDialogConfirmListener {
    final MainQueryInventoryListener listener;

    MainQueryDialogListener(MainQueryInventoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.activity.runDialogAction(1);
    }
}
