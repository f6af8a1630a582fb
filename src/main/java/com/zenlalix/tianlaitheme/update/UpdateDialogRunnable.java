/*
 * Shows the owner's update prompt when the handler runs it on its thread.
 */
package com.zenlalix.tianlaitheme.update;

class UpdateDialogRunnable implements Runnable {

	final UpdateChecker owner;
	
	UpdateDialogRunnable(UpdateChecker updateChecker)
	{
		owner = updateChecker;
	}
	
	@Override
	public void run() {
		owner.showUpdateDialog();
		
	}

}
