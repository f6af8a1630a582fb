/*
 * Passes stream progress on to the download task as a whole percent, truncating the fraction; for
 * example, 0.437 becomes 43.
 */
package com.zenlalix.tianlaitheme.adapter;

import com.zenlalix.tianlaitheme.widget.DownloadProgressListener;

class DownloadProgressAdapter implements DownloadProgressListener {
	final DownloadTask task;

	DownloadProgressAdapter(DownloadTask task) {
		this.task = task;
	}
	
	public void onProgress(float progress, long loaded, long total) {
		task.publishDownloadProgress((int) (progress * 100));
	}
}
