/*
 * Closes the progress dialog and sets the owner's cancelled flag, which stops DownloadThread's
 * loop after its current write.
 */
package com.zenlalix.tianlaitheme.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker owner;

	CancelClickListener(UpdateChecker updateChecker){
		owner = updateChecker;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {  
		dialog.dismiss();
        owner.cancelled = true; 
		
	}

}
