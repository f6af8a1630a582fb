/*
 * Shows the error_001 toast in ThemeNewActivity when run; its body matches
 * ThemeNewErrorToastRunnable.
 */
package com.zenlalix.tianlaitheme;

import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class ThemeNewLoadErrorToastRunnable implements Runnable {
    final ThemeNewActivity activity;

    ThemeNewLoadErrorToastRunnable(ThemeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.error_001, Toast.LENGTH_SHORT).show();
    }
}
