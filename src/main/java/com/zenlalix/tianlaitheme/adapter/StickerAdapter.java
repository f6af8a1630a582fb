/*
 * Grid adapter for stickers. Each cell uses the system activity_list_item layout to show a
 * FileItem's name and an image loaded through the shared ImageLoader. The list starts empty and is
 * swapped as a whole through setItems.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Sticker grid cells: the item's picture (its web image, else its local file) and its name.
 */
public class StickerAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<FileItem> items = new ArrayList<FileItem>();

	public StickerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list without notifying; the grid shows the new items only after
	 * notifyDataSetChanged is called.
	 */
	public void setItems(ArrayList<FileItem> items) {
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
		if (convertView == null) {
			// activity_list_item supplies both android.R.id.text1 and android.R.id.icon.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
		}
		FileItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		ImageLoader.getInstance().displayImage(item.imageFile != null ? item.imageFile : "file://" + item.path, (ImageView) convertView.findViewById(android.R.id.icon));
		return convertView;
	}
}
