package com.zenlalix.tianlaitheme.fragment;

class PageIncrementRunnable implements Runnable {
	final ApkLoadRunnable loadTask;

	PageIncrementRunnable(ApkLoadRunnable loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		// Loading ends first. currentPage advances past each loaded page up to totalPages + 1, so
		// after page 3 of 3 nothing is left to load.
		loadTask.listView.finishLoading();
		
		/* advance to the next page if there is one */
		if(loadTask.fragment.totalPages >= loadTask.fragment.currentPage){
			loadTask.fragment.currentPage++;
		}
	}
}
