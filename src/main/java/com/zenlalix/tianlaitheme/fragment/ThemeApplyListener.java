/*
 * Dialog button handler that starts copying the theme at a fixed registry index by calling the
 * detail fragment's startCopy when pressed.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;

class ThemeApplyListener implements DialogInterface.OnClickListener
{
	private final ThemeDetailFragment owner;
	private final int position;

  ThemeApplyListener(ThemeDetailFragment owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.startCopy(position);
		
	}
	

}
