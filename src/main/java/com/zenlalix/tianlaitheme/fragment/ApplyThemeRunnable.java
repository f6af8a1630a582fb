/*
 * Runs on the fragment's handler after a downloaded archive has been copied into a registry item's
 * theme folder. It closes the progress dialog, shows a long toast naming that item, opens theme
 * settings and refreshes the download button.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class ApplyThemeRunnable implements Runnable {
    final ThemeDownloadTask2 task;

    ApplyThemeRunnable(ThemeDownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.detailFragment.progressDialog.dismiss();
        task.detailFragment.showToastWithDuration(task.detailFragment.getString(R.string.dlg_003, task.theme.name), Toast.LENGTH_LONG);
        task.detailFragment.openThemeSettings();
        task.detailFragment.updateDownloadButton(true);
        // The same main-view broadcast with action 0 is sent by the other success paths.
        Intent sendIntent = new Intent("com.zenlalix.tianlaitheme.mainview");
        sendIntent.putExtra("action", 0);
        task.detailFragment.getActivity().sendBroadcast(sendIntent);
    }
}
