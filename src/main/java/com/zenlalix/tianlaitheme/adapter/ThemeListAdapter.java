/*
 * An adapter for a theme list that shows each item's name and, unless displayMode equals
 * View.GONE, a thumbnail. The thumbnail path is read from ThemeInfoPrefs using the hash of the
 * item's URL. When no path is stored, a ThumbnailLoadThread is started for that position and row
 * holder. Items are added and cleared directly, without notifying the list.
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
import com.zenlalix.tianlaitheme.data.ThemeCache;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;

/**
 * 主题列表适配器
 * 
 */
public class ThemeListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList items;
	int displayMode;
	private ThumbnailLoadThread loadThread;
	private ThemeCache store;
	
	public ThemeListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		items = new ArrayList();
		this.displayMode = 0;
		this.store = new ThemeCache();
	}
	
	public void clear(){
		items.clear();
	}
	
	public void setDisplayMode(int displayMode){
		this.displayMode = displayMode;
	}
	
	public void addItem(ThemeItem item) {
		items.add(item);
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
		ListViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_apk, null);
			holder = new ListViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txtname);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageThumbnail);

			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		
		ThemeItem item = (ThemeItem) items.get(position);
		
		holder.name.setText(item.name);

		// displayMode doubles as a visibility value. Only View.GONE hides the thumbnail; any other
		// value loads it without changing its visibility.
		if (this.displayMode == View.GONE) {
			holder.thumbnail.setVisibility(this.displayMode);
		} else {
			// The stored path is read again on every bind, so a path saved later is used when the
			// row is next drawn.
			item.imagePath = ThemeInfoPrefs.getInstance().getThemePic(String.valueOf(item.url.hashCode()));
			if (item.imagePath == null || item.imagePath.equals("")) {
				ImageLoader.getInstance().displayImage(item.imagePath, holder.thumbnail);
				// Each bind with no stored path starts a new thread, and the loadThread field
				// keeps only the latest one.
				loadThread = new ThumbnailLoadThread(this, position, holder);
				loadThread.start();
			} else {
				ImageLoader.getInstance().displayImage(item.imagePath, holder.thumbnail);
			}
		}
		return convertView;
	}
}
