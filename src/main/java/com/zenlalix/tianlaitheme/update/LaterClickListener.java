/*
 * Only closes the update prompt; no owner state changes, so a later checkUpdate can prompt again.
 */
package com.zenlalix.tianlaitheme.update;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker owner;
	
	LaterClickListener(UpdateChecker updateChecker)
	{
		owner = updateChecker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}
