/*
 * Dismissing the restore dialog runs dialog action 2 on MainActivity, reached through the
 * inventory listener that created this object.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.widget.OnDialogDismissListener;

class MainRestoreDialogListener implements OnDialogDismissListener {
    final MainRestoreInventoryListener listener;

    MainRestoreDialogListener(MainRestoreInventoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        listener.activity.runDialogAction(2);
    }
}
