/*
 * Adapter of ThemeItems for the theme grid. It keeps every added item in one list and the shown
 * subset in another. getView fills list_apk rows through a ListViewHolder kept in each row's tag
 * and loads the thumbnail with the shared ImageLoader.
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
import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;

/**
 * Grid adapter of online themes. add() only stores the item (the caller posts the change notice);
 * filter() keeps the items whose name contains the text.
 */
public class ThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Every item added since the last clear; filter always works from this list.
     */
    private ArrayList all = new ArrayList();
    /**
     * The items shown: add appends here too, and filter replaces the list with a new list of
     * matches.
     */
    private ArrayList items = new ArrayList();

    public ThemeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void add(ThemeItem item) {
        // Added to both lists, so a new item shows even when it would not match an earlier filter.
        all.add(item);
        items.add(item);
    }

    public void clear() {
        all.clear();
        items.clear();
    }

    public void filter(String text) {
        items = new ArrayList();
        for (Object item : all) {
            // The match is a case-insensitive substring test: "blu" keeps "Blue Sky", and empty
            // text keeps every item.
            if (((ThemeItem) item).name.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // A new row stores its views in its tag, so recycled rows skip the findViewById lookups.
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
        ImageLoader.getInstance().displayImage(item.thumbnailUrl, holder.thumbnail);
        return convertView;
    }
}
