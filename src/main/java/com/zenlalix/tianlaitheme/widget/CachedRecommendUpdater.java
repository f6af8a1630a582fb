package com.zenlalix.tianlaitheme.widget;

import java.util.HashMap;

/**
 * Fills the dialog with a row per item of its current list.
 */
class CachedRecommendUpdater implements Runnable {
	final RecommendDialog dialog;

	CachedRecommendUpdater(RecommendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.contentLayout.removeAllViews();
		if (dialog.recommends == null) return;
		for (Object item : dialog.recommends)
			dialog.contentLayout.addView(dialog.createItemView((HashMap) item));
	}
}
