/*
 * Moves the browser to the parent of the current directory and reloads the list.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

import java.io.File;

class UpLevelClickListener implements View.OnClickListener {
	final FileBrowserFragment owner;
	
	UpLevelClickListener(FileBrowserFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		File file = new File(owner.currentPath);
		String parent = file.getParent();
		// A root path has no parent, so the click does nothing there.
		if (parent != null) {
			// The directory being left and its scroll row go on history so back returns there,
			// e.g. when leaving /sdcard/themes for /sdcard.
			owner.history.add(new PathHistoryEntry(owner,file.getAbsolutePath(),
					owner.fileList.getFirstVisiblePosition()));
			
			owner.currentPath = parent;
			owner.pathView.setText(owner.currentPath);
			owner.items.clear();
			owner.loadDirectory(owner.currentPath);
		}
	}
}
