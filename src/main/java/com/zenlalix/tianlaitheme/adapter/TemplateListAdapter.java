/*
 * An array adapter for the template list, backed by the items list, which setItems can swap
 * without notifying the view. Each row shows a name, a version and an icon. Each row also owns
 * three TemplateActionListener objects, stored as view tags keyed by button id, which a recycled
 * row reuses with a new position. The download and delete buttons follow the item's installed
 * flag. The progress dialog must be set before a download starts, because the listener and
 * DownloadTask use it.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.DownloadDialog;
import com.zenlalix.tianlaitheme2.R;

import java.util.List;

public class TemplateListAdapter extends ArrayAdapter {
	DownloadDialog progressDialog;
	Context context;
	List items;
	private ThemeCacheDir templateDir;

	final ThemeCacheDir getTemplateDir(){
		// templateDir is not assigned in this class, so each call builds a new ThemeCacheDir for
		// "/mytpl".
		return templateDir == null ? new ThemeCacheDir(context, "/mytpl") : templateDir;
	}
	
	public ThemeItem getItemAt(int position) {
		// Returns null when there is no list; an out-of-range position still throws.
		return items == null ? null : (ThemeItem)items.get(position);
	}
	
	/**
	 * 设置进度对话框
	 * @param progressDialog
	 */
	public void setProgressDialog(DownloadDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/**
	 * 设置列表对象
	 * @param t
	 */
	public void setItems(List t){
		items = t;
	}
	
	public TemplateListAdapter(Context context, List list) {
		super(context, android.R.layout.simple_list_item_1, list);
		items = list;
		this.context = context;
	}

	public int getCount() {
		// The count comes from items rather than from the list given to the superclass, so
		// setItems changes what is shown.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		// The id is the item's hash code, not its position.
		return items == null ? 0 : ((ThemeItem)items.get(position)).hashCode();
		}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		TemplateViewHolder viewHolder;
		TemplateActionListener listener;
		TemplateActionListener deleteListener;
		TemplateActionListener orderListener;
		if (convertView == null) {
			inflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_template, null);
			viewHolder = new TemplateViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.txtTitle);
			viewHolder.version = (TextView) convertView.findViewById(R.id.txtVersion);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			viewHolder.downloadButton = (Button) convertView.findViewById(R.id.btnDW);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
			viewHolder.orderButton = (Button) convertView.findViewById(R.id.btnOrder);
			listener = new TemplateActionListener(this);
			deleteListener = new TemplateActionListener(this);
			orderListener = new TemplateActionListener(this);
			viewHolder.downloadButton.setOnClickListener(listener);
			viewHolder.deleteButton.setOnClickListener(deleteListener);
			viewHolder.orderButton.setOnClickListener(orderListener);
			convertView.setTag(viewHolder);
			// Listeners are stored under their button ids so a recycled row can get them back,
			// while the plain tag still holds the view holder.
			convertView.setTag(viewHolder.downloadButton.getId(), listener);
			convertView.setTag(viewHolder.deleteButton.getId(), deleteListener);
			convertView.setTag(viewHolder.orderButton.getId(), orderListener);
		} else {
			viewHolder = (TemplateViewHolder) convertView.getTag();
			listener = (TemplateActionListener) convertView.getTag(viewHolder.downloadButton.getId());
			deleteListener = (TemplateActionListener) convertView.getTag(viewHolder.deleteButton.getId());
			orderListener = (TemplateActionListener) convertView.getTag(viewHolder.orderButton.getId());
		}
		//set virtual position
		listener.setPosition(position);
		deleteListener.setPosition(position);
		//refresh convertview data
		ThemeItem item = (ThemeItem) items.get(position);
		viewHolder.title.setText(item.name);
		viewHolder.version.setText(item.version);
		// Installed items hide and disable the download button and show delete; items that are not
		// installed do the reverse.
		viewHolder.downloadButton.setVisibility(item.installed ? View.INVISIBLE : View.VISIBLE);
		viewHolder.downloadButton.setEnabled(!item.installed);
		viewHolder.deleteButton.setVisibility(item.installed ? View.VISIBLE : View.INVISIBLE);
		viewHolder.orderButton.setVisibility(item.category == 4 ? View.VISIBLE : View.INVISIBLE);
		// With the order-template preference on, the order button is hidden for every item and
		// download follows installed alone. With it off, category 4 items show the order button
		// and hide download.
		if (AppPrefs.getInstance().isOrderTemplate()) {
			viewHolder.downloadButton.setVisibility(item.installed ? View.INVISIBLE : View.VISIBLE);
			viewHolder.orderButton.setVisibility(View.INVISIBLE);
		} else if (item.category == 4) {
			if (!AppPrefs.getInstance().isOrderTemplate()) {
				viewHolder.downloadButton.setVisibility((item.category == 4 ? View.INVISIBLE : View.VISIBLE));
			}
		}
		ImageLoader.getInstance().displayImage(item.imagePath, viewHolder.icon);
	    return convertView;
	}
}
