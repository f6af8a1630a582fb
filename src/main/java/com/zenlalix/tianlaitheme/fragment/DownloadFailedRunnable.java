package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme2.R;

class DownloadFailedRunnable implements Runnable {
    final ThemeDownloadTask task;

    DownloadFailedRunnable(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.progressDialog.dismiss();
        task.host.showToastWithDuration(task.host.getStringRes(R.string.dlg_004), 1);
    }
}
