package com.zenlalix.tianlaitheme.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hands each broadcast it is registered for to its handler as message 0 (reload the list), or as
 * the message its extra "msg" names.
 */
public class ThemeReceiver extends BroadcastReceiver {
	final Handler handler;

	public ThemeReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handler.sendEmptyMessage(intent.getIntExtra("msg", 0));
	}
}
