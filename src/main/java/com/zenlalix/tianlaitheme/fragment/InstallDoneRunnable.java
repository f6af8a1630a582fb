package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;

import com.zenlalix.tianlaitheme2.R;

class InstallDoneRunnable implements Runnable {
    final ThemeInstallTask task;

    InstallDoneRunnable(ThemeInstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.progressDialog.dismiss();
        task.host.showToastWithDuration(task.host.formatStringRes(R.string.dlg_003, task.theme.name), 1);
        task.host.openThemeSettings();

        Intent i = new Intent("com.zenlalix.tianlaitheme.mainview");
        i.putExtra("action", 0);
        task.host.getHostActivity().sendBroadcast(i);
    }
}
