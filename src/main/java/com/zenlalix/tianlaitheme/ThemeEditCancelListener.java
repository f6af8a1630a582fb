/*
 * Closes ThemeEditActivity when the dialog button is pressed, without writing anything first.
 */
package com.zenlalix.tianlaitheme;

import android.content.DialogInterface;

class ThemeEditCancelListener implements DialogInterface.OnClickListener {
    final ThemeEditActivity activity;

    ThemeEditCancelListener(ThemeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
