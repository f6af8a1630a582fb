/*
 * Receiver owned by the FTP share fragment. For any broadcast delivered to it, it logs a message
 * at level 3 and refreshes the fragment's status display.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStatusReceiver extends BroadcastReceiver {
	final FtpShareFragment owner;
	
	WifiStatusReceiver(FtpShareFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		owner.logger.log(3, "Wifi status broadcast received");
		owner.updateStatus();
	}
}
