/*
 * Orders map entries by key in String.compareTo order, so keys sort case-sensitively, e.g. "Blue"
 * before "apple"; the second entry's key is cast to String, so it must be one.
 */
package com.zenlalix.tianlaitheme.fragment;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Object> {
	final ThemeListFragment fragment;

	EntryKeyComparator(ThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	public int compare(Object a, Object b) {
		String akey = ((Map.Entry<Object, Object>) a).getKey().toString();
		String bkey = (String) ((Map.Entry<Object, Object>) b).getKey();
		return akey.compareTo(bkey);
	}
}
