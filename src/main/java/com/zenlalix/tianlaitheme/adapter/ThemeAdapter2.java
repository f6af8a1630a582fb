/*
 * Lists theme files in two-line Android rows. The first line shows the display name that
 * ThemeInfoPrefs stores under the file's name, or the file name itself when the stored value is
 * empty. The second line shows the item's themeName.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;

import java.util.ArrayList;

/**
 * Rows of theme files: the stored display name (else the file name) over the name of the slot the
 * file is applied to.
 */
public class ThemeAdapter2 extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Raw list shared with the caller, not copied. getView casts every element to FileItem, so any
	 * other element type fails with ClassCastException.
	 */
	ArrayList items;

	public ThemeAdapter2(Context context, ArrayList items) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		FileItem item = (FileItem) items.get(position);
		String name = ThemeInfoPrefs.getInstance().getThemeName(item.name);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("".equals(name) ? item.name : name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.themeName);
		return convertView;
	}
}
