/*
 * Dialog button handler that sends the user to wireless settings through the detail fragment's
 * openWirelessSettings.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;

class ThemeDetailConfirmListener implements DialogInterface.OnClickListener
{
	private final ThemeDetailFragment owner;

	ThemeDetailConfirmListener(ThemeDetailFragment parent)
	{
		this.owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.openWirelessSettings();
		
	}
	

}
