package com.zenlalix.tianlaitheme.widget;

/**
 * Shows the list the loader ended with.
 */
class RecommendUpdater extends CachedRecommendUpdater {
	RecommendUpdater(RecommendLoader loader) {
		super(loader.dialog);
	}
}
