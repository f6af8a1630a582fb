/*
 * Forwards stream progress to the download task as pos times 100 truncated to an int, e.g. 0.257
 * becomes 25.
 */
package com.zenlalix.tianlaitheme.adapter;

class ProgressPublisher implements com.zenlalix.tianlaitheme.widget.DownloadProgressListener {
    final DownloadTask2 task;
    ProgressPublisher(DownloadTask2 parent) {
        this.task = parent;
    }
    @Override
    public void onProgress(float pos, long size, long total) {
        task.reportProgress((int)(pos * 100));
    }
}
