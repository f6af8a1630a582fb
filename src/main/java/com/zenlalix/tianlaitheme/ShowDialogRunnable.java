/*
 * A Runnable that starts an update check, giving the checker the setting activity and that
 * activity's handler.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.update.UpdateChecker;

class ShowDialogRunnable implements Runnable {
	final SettingActivity activity;

	ShowDialogRunnable(SettingActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		new UpdateChecker(activity, activity.handler).checkUpdate();
	}
}
