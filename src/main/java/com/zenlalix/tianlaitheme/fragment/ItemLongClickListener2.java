/*
 * Sends a long press to the browser as a non-click, so the action menu opens even for folders.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final FileBrowserFragment owner;
	
	ItemLongClickListener2(FileBrowserFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int pos, long id) {
		
		owner.handleItemClick(pos,false);
		// Returning true consumes the press, so no tap is delivered as well.
		return true;
	}
}
