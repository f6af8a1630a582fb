package com.zenlalix.tianlaitheme.widget;

public interface DownloadProgressListener {
    /** progress runs from 0 to 1: read of total bytes. */
    void onProgress(float progress, long read, long total);
}
