/*
 * Runs on the fragment's handler after a download ends. It closes the progress dialog and shows
 * the success toast only when a file came back, since null means failure. It then always
 * broadcasts the main-view intent with action 0 so listeners can refresh.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class CompleteRunnable implements Runnable {
	final DownloadTask task;
	final File file;
	
	CompleteRunnable(DownloadTask owner, File file) {
		task = owner;
		this.file = file;
	}

	@Override
	public void run() {
		task.host.progressDialog.dismiss();
		if(file!=null){
			task.host.showToastWithDuration(task.host.getString(R.string.dlg_005), Toast.LENGTH_SHORT);
		}
		Intent it = new Intent("com.zenlalix.tianlaitheme.mainview");
		it.putExtra("action", 0);
		task.host.getActivity().sendBroadcast(it);
	}
}
