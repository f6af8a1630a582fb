/*
 * Filters SearchableListAdapter by name. performFiltering normalizes every item's name and keeps
 * the names that contain the normalized query, ignoring case. For each kept name it records a
 * match range in the adapter's highlights. publishResults maps the kept strings back to items by
 * comparing normalized names, then refreshes the list. A null or empty query keeps every name.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.widget.Filter;

import com.zenlalix.tianlaitheme.files.StringNormalizer;

import java.util.ArrayList;
import java.util.List;

class ItemFilter extends Filter {
	final SearchableListAdapter adapter;

	ItemFilter(SearchableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	private void addHighlight(String entry, String word)
	{
		// This finds the first case-insensitive match. For example, entry "Blue Sky" with word
		// "sky" gives start 5 and end 8.
		int start = entry.toLowerCase().indexOf(word.toLowerCase());
		int end = start + word.length();
		MatchRange range = new MatchRange(adapter, start, end);
		adapter.highlights.add(range);
	}
	
	@SuppressWarnings("rawtypes")
	protected FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		int sz = 0;
		
		ArrayList list = new ArrayList();
		// Highlights are rebuilt on each filtering pass, so ranges from an earlier query do not
		// remain.
		adapter.highlights.clear();
		for (int i = 0; i < adapter.allItems.size(); i++)
		{
			list.add(StringNormalizer.normalize(((ThemeItem)adapter.allItems.get(i)).name, 0));
		}
		
		if ((constraint == null) || (constraint.length() == 0)) {
			results.values = list;
			results.count = list.size();
		} else {
			String key = StringNormalizer.normalize(constraint.toString(), 0);
			
			sz = list.size();
			ArrayList newlist = new ArrayList(sz);
			for (int i = 0; i < sz; i++) {
				String entry = (String)list.get(i);
				if (entry.toLowerCase().contains(key.toLowerCase())) {
					addHighlight(entry, key);
					newlist.add(entry);
				}
			}
			// 过滤后的值
			results.values = newlist;
			results.count = newlist.size();
		}
		return results;
	}
	
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence contraint, FilterResults results) {
		// do filter action
		int itemlen = results.count;
		adapter.filteredItems = new ArrayList(itemlen);
		ArrayList items = (ArrayList) results.values;
		for (int i = 0; i < items.size(); i++)
		{
			String search = (String) items.get(i);
			// Each item whose normalized name equals the kept string is added. As a result, items
			// that share a normalized name are added once for each equal string in the results.
			for (ThemeItem item : (List<ThemeItem>)adapter.allItems)
			{
				// Items are found again by their normalized name, which the filtered strings are.
				if (StringNormalizer.normalize(item.name, 0).equals(search)) {
					adapter.filteredItems.add(item);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
