/*
 * Opens the system Wi-Fi settings screen with the platform's settings action when the FTP share
 * fragment's button is clicked.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {

	final FtpShareFragment owner;

	WifiSettingsClickListener(FtpShareFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		owner.startActivity(intent);
	}

}
