/*
 * Forwards a tap on a list row to the browser as a click, which enters a folder or opens the file
 * action menu.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final FileBrowserFragment owner;
	
	ItemClickListener(FileBrowserFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view,
			int pos, long id) {

		owner.handleItemClick(pos,true);
	}
}
