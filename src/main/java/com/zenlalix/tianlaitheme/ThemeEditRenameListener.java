/*
 * Passes the dialog's typed text to ThemeEditActivity.applyName unchanged; the text is read at
 * click time, not when the listener is built.
 */
package com.zenlalix.tianlaitheme;

import android.content.DialogInterface;
import android.widget.EditText;

class ThemeEditRenameListener implements DialogInterface.OnClickListener {
    final ThemeEditActivity activity;
    final EditText editText;

    ThemeEditRenameListener(ThemeEditActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String userInput = editText.getText().toString();
        activity.applyName(userInput);
    }
}
