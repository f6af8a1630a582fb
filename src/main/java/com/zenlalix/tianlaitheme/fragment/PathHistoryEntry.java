/*
 * One back-navigation target: a directory path and the list row to scroll back to.
 */
package com.zenlalix.tianlaitheme.fragment;

class PathHistoryEntry {
	
	final FileBrowserFragment owner;
	
	String path;
	int scrollPosition;
	
	PathHistoryEntry(FileBrowserFragment fragment, String path, int pos) {
		owner = fragment;
		this.path = path;
		scrollPosition = pos;
	}
}
