/*
 * Posted when the cache file cannot be opened, a response is not 200, Content-Length is missing,
 * or an I/O error occurs. It closes the dialog and shows a short failure toast.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class DownloadFailedRunnable2 implements Runnable {
    final ThemeDownloadTask2 task;

    DownloadFailedRunnable2(ThemeDownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.detailFragment.progressDialog.dismiss();
        Toast.makeText(task.detailFragment.getActivity(), task.detailFragment.getString(R.string.dlg_004), Toast.LENGTH_SHORT).show();
    }
}
