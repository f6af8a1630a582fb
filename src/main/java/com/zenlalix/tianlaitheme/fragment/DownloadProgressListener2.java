/*
 * Passes the stream's progress callback on to the download task, turning the progress value into a
 * whole percent.
 */
package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme.widget.DownloadProgressListener;

class DownloadProgressListener2 implements DownloadProgressListener{
	final DownloadTask task;
	
	DownloadProgressListener2(DownloadTask owner) {
		task = owner;

	}

	@Override
	public void onProgress(float progress, long bytesRead, long contentLength) {
		// The cast truncates, so a progress of 0.427 gives 42 for the dialog.
		task.publishDownloadProgress((int)(progress*100));
	}

}
