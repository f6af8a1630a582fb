package com.zenlalix.tianlaitheme.fragment;

class TaskProgressListener implements com.zenlalix.tianlaitheme.widget.DownloadProgressListener {
    final ThemeDownloadTask task;

    TaskProgressListener(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float percent, long current, long total) {
        task.postProgress((int) (percent * 100));
    }
}
