package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;

import com.zenlalix.tianlaitheme2.R;

class DownloadCompleteRunnable implements Runnable {
    final ThemeDownloadTask task;

    DownloadCompleteRunnable(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.updateAppliedState(true);

        task.host.progressDialog.dismiss();
        task.host.showToastWithDuration(task.host.getStringRes(R.string.msg_031), 0);

        Intent i = new Intent("com.zenlalix.tianlaitheme.mainview");
        i.putExtra("action", 0);
        task.host.getHostActivity().sendBroadcast(i);
    }
}
