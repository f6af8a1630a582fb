/*
 * Posted after a download-only run with index -1. It refreshes the button to its downloaded state,
 * closes the dialog, shows a short success toast and broadcasts the main-view action with action
 * 0.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class DownloadSucceededRunnable implements Runnable {
    final ThemeDownloadTask2 task;

    DownloadSucceededRunnable(ThemeDownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.detailFragment.updateDownloadButton(true);
        task.detailFragment.progressDialog.dismiss();
        task.detailFragment.showToastWithDuration(task.detailFragment.getString(R.string.dlg_005), Toast.LENGTH_SHORT);
        Intent sendIntent=new Intent ("com.zenlalix.tianlaitheme.mainview");
        sendIntent.putExtra("action", 0);
        task.detailFragment.getActivity().sendBroadcast(sendIntent);
    }
}
