/*
 * A Runnable that logs the setting activity's package name at error level, then clears the
 * external cache kept under that name.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;

import com.zenlalix.tianlaitheme.files.FileUtils;

class InitPackageRunnable implements Runnable {
	final SettingActivity activity;

	InitPackageRunnable(SettingActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
    	Log.e("Setting", activity.getPackageName());
    	
    	FileUtils.clearExternalCache(activity.getPackageName());
	}
}
