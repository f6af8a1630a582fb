/*
 * Turns stream progress into a whole percentage for the dialog, whose maximum is 100. For example,
 * 0.425 becomes 42, because the int cast truncates.
 */
package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme.widget.DownloadProgressListener;

class DownloadProgressAdapter implements DownloadProgressListener {
    final ThemeDownloadTask2 task;

    DownloadProgressAdapter(ThemeDownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress, long costTime, long totalSize) {
        task.updateProgress((int) (progress * 100));
    }
}
