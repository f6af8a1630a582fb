/*
 * On a long press, shows a confirmation dialog titled with the entry's name and hands the delete
 * to FolderDeleteListener.
 */
package com.zenlalix.tianlaitheme;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme2.R;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderActivity activity;

    FolderItemLongClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The delete hangs on the negative button, labelled f_btn_ok; the positive button,
        // labelled f_btn_cancel, has no listener and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(activity.names.get(position) + ", " + activity.getString(R.string.f_msg_001))
                .setNegativeButton(R.string.f_btn_ok, new FolderDeleteListener(this, position))
                .setPositiveButton(R.string.f_btn_cancel, null)
                .show();

        // Returning true marks the long press as consumed.
        return true;
    }
}
