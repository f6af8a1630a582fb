/*
 * Fetches one page on the worker thread that ThemeApkFragment.onLoad starts, then queues the step
 * that ends loading behind the parse tasks that loadPage posts.
 */
package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme.widget.PullableListView;

class ApkLoadRunnable implements Runnable {
	final ThemeApkFragment fragment;
	final PullableListView listView;

	ApkLoadRunnable(ThemeApkFragment fragment, PullableListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public void run() {
		// A totalPages of 0 means no count has been parsed yet; with 3 pages and currentPage 4,
		// nothing loads.
		if (fragment.totalPages == 0 || fragment.currentPage <= fragment.totalPages)
			fragment.loadPage(fragment.currentPage);
		fragment.handler.post(new PageIncrementRunnable(this));
	}
}
