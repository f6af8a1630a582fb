/*
 * Click listener for the browser's edit image; it keeps the fragment, but its handler takes no
 * action.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final FileBrowserFragment owner;
	
	EditClickListener(FileBrowserFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
	}
}
