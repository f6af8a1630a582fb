/*
 * Tells the browser's adapter that its list changed; it is posted through a handler so it runs on
 * that handler's thread.
 */
package com.zenlalix.tianlaitheme.fragment;

class RefreshAdapterRunnable implements Runnable {
	
	final FileBrowserFragment owner;
	
	RefreshAdapterRunnable(FileBrowserFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
