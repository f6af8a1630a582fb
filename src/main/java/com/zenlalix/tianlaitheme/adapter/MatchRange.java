package com.zenlalix.tianlaitheme.adapter;

/**
 * One search hit in a normalized name, from start to end (exclusive).
 */
class MatchRange {
	final int start;
	final int end;

	MatchRange(SearchableListAdapter adapter, int start, int end) {
		this.start = start;
		this.end = end;
	}
}
