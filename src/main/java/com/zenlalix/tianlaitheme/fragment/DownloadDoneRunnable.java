package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme2.R;

class DownloadDoneRunnable implements Runnable {
    final ThemeDownloadTask task;

    DownloadDoneRunnable(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.progressDialog.dismiss();
        task.host.showToastWithDuration(task.host.formatStringRes(R.string.dlg_003, task.theme.name), 1);
        task.host.openThemeSettings();
        task.host.updateAppliedState(true);
    }
}
