/*
 * Handles messages for the FTP share fragment, turning message 0 into a status refresh.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final FtpShareFragment owner;
	
	RefreshHandler(FtpShareFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Clearing the queued 0 messages first means a burst of them leads to a single
			// updateStatus.
			this.removeMessages(0);
			owner.updateStatus();
			break;
		case 1:
			// Message 1 only clears pending 1 messages and does nothing else.
			this.removeMessages(1);
			break;
		}
	}
}
