/*
 * Shows the error_001 toast in ThemeNewActivity when run, so the message can be posted to a
 * handler.
 */
package com.zenlalix.tianlaitheme;

import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class ThemeNewErrorToastRunnable implements Runnable {
    final ThemeNewActivity activity;

    ThemeNewErrorToastRunnable(ThemeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.error_001, Toast.LENGTH_SHORT).show();
    }
}
