/*
 * Posted by the download task when the response has no Content-Length header: closes the progress
 * dialog and shows the dlg_004 toast.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class ErrorToastRunnable implements Runnable {
	final DownloadTask task;

	ErrorToastRunnable(DownloadTask owner) {
		task = owner;
		
	}

	@Override
	public void run() {
		task.host.progressDialog.dismiss();
		Toast.makeText(task.host.getActivity(), task.host.getString(R.string.dlg_004), Toast.LENGTH_SHORT).show();
	}
}
