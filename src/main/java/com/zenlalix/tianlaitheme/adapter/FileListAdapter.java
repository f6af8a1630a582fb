/*
 * List adapter over a caller-owned list of FileItems, kept by reference, so the caller's changes
 * appear after notifyDataSetChanged. Each row reuses the recycled view when one is given and shows
 * the item's name, with a slash added for folders.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the SD browser: one name per file, folders marked with a trailing "/".
 */
public class FileListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;

	public FileListAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		// Items come from a raw list and are cast here, so anything other than a FileItem fails at
		// this line; a folder named images shows as "images/".
		FileItem item = (FileItem) items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.isDir ? item.name + "/" : item.name);
		return convertView;
	}
}
