/*
 * Closes the update prompt and opens the progress dialog, which in turn starts the download
 * thread.
 */
package com.zenlalix.tianlaitheme.update;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker owner;
	
	UpdateClickListener(UpdateChecker updateChecker)
	{
		owner = updateChecker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
		owner.showProgressDialog();
		
	}

}
