/*
 * A list adapter that keeps every added item in allItems and the shown subset in filteredItems;
 * count, items and rows all come from filteredItems. Its lazily created ItemFilter replaces
 * filteredItems and fills highlights, a list the adapter shares with that filter. Rows are
 * inflated once, and their text views are cached in an ItemViewHolder tag.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可搜索列表适配器
 *
 */
public class SearchableListAdapter extends BaseAdapter implements Filterable {
	private Context context;
	private LayoutInflater inflater;
	ArrayList filteredItems;
	List allItems;
	private int sortMode;
	private ItemFilter nameFilter;
	ArrayList<MatchRange> highlights;

	public SearchableListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		this.filteredItems = new ArrayList();
		this.allItems = new ArrayList();
		this.sortMode = 0;
		this.highlights = new ArrayList();
	}
	
	public void addItem(ThemeItem item) {
		// New items go into both lists, so they appear at once even while a filter is active,
		// until the next filter pass.
		this.filteredItems.add(item);
		this.allItems.add(item);
	}
	
	public int getCount() {
		return this.filteredItems.size();
	}

	public Filter getFilter() {
		// Created on the first request and reused after that, so the same filter works on this
		// adapter's lists.
		if (this.nameFilter == null) {
			this.nameFilter = new ItemFilter(this);
		}
		return this.nameFilter;
	}
	
	public Object getItem(int position) {
		return this.filteredItems.get(position);
	}
	
	/**
	 * Ids are positions in the filtered list, so they change whenever the filter changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled row already carries its holder tag, so only new rows inflate a layout and
		// look up views.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_base, null);
			holder = new ItemViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.txtid);
			holder.name = (TextView) convertView.findViewById(R.id.txtname);
			holder.author = (TextView) convertView.findViewById(R.id.txtauthor);
			holder.version = (TextView) convertView.findViewById(R.id.txtversion);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		ThemeItem item = (ThemeItem) filteredItems.get(position);
		// The index is converted to text first, because setText with a raw int would treat it as a
		// resource id.
		holder.id.setText(Integer.toString(item.index));
		holder.name.setText(item.name);
		holder.author.setText(item.author);
		holder.version.setText(item.version);
		return convertView;
	}
}
