/*
 * Handles messages for the theme list fragment: 0 reloads the current folder, and 1 resets the
 * action bar to the app title with home shown and up hidden; other codes do nothing.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlalix.tianlaitheme2.R;

class ThemeListHandler2 extends Handler
{
	private final ThemeListFragment3 owner;

	ThemeListHandler2(ThemeListFragment3 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Log.e("mHandler","mHandler "+msg.what);
		switch(msg.what){			
		case 0:
			this.owner.loadThemes(owner.currentPath);
			break;
		case 1:
            ActionBar actionBar = owner.getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.app_name);
			break;
		default:
				
		}
	}	
}
