/*
 * Supplies thumbnail cells for a horizontal theme gallery and packs an unpacked theme into an
 * archive. getView builds or recycles a cell, keeping its TemplateMenuClickListener under the
 * preview view's id tag and moving it to the current position. applyTheme takes the images folder
 * and theme.json from the themetemp directory and, in mode 1, rewrites the json. It then zips both
 * into the target file, broadcasts a request to the main view, clears the temp directory and
 * records the theme name.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme2.R;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ThemeGalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int mode;
    Context context;
    ArrayList items;
    String dirName;
    String imageUrl;
    String packName;
    String themeName;

    public ThemeGalleryAdapter(Context c, String cacheDir, String url, String name, int mode) {
        context = c;
        inflater = LayoutInflater.from(c);
        items = new ArrayList();
        dirName = cacheDir;
        imageUrl = url;
        packName = name;
        this.mode = mode;
    }

    /**
     * Returns false if the target already exists or zipping fails, and true only after the archive
     * is written and the broadcast sent.
     */
    final boolean applyTheme(String prefix, String suffix) {
        String extractPath = FileUtils.getExternalFilesPath(context.getPackageName()).concat("themetemp");
        File target = new File(prefix, suffix);
        File conf = new File(extractPath, "theme.json");
        // Mode 1 drops the "center" and "splash_img.png" list entries and fills an empty normal
        // entry, e.g. "normal": "", becomes "normal": "splash_img.png",; any failure here is
        // swallowed and the file is zipped as it was.
        if (mode == 1) {
            try {
                String json = FileUtils.readStream(FileUtils.openInputStream(conf.getAbsolutePath()));
                FileUtils.writeString(json.replace("\"center\",", "").replace("\"splash_img.png\",", "")
                        .replace("\"normal\": \"\",", "\"normal\": \"splash_img.png\","), conf.getAbsolutePath());
            } catch (Exception  ex){}
        }
        // Checked after the json rewrite, so mode 1 edits theme.json even when no archive is made.
        if (target.exists()) return false;
        Collection container = new ArrayList();
        container.add(new File(extractPath, "images"));
        container.add(new File(extractPath, "theme.json"));
        try {
            ArchiveUtils.zip(container, target);
            Intent changeIconsRequest = new Intent("com.zenlalix.tianlaitheme.mainview");
            changeIconsRequest.putExtra("action", 0);
            context.sendBroadcast(changeIconsRequest);
            // Only reached on success; after an IOException the temp directory is left in place.
            FileUtils.deleteFile(extractPath);
            // The archive's file name is the key for the stored theme name.
            ThemeInfoPrefs.getInstance().setThemeName(target.getName(), themeName);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    public void clear() {
        items.clear();
    }
    public void addItem(ThemeItem item) {
        items.add(item);
    }
    /**
     * Only resets the flags; nothing here redraws the list, so badges stay until the next
     * notifyDataSetChanged.
     */
    public void clearSelection() {
        Iterator cursor = items.iterator();
        while (cursor.hasNext()) {
            ((ThemeItem)cursor.next()).selected = false;
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int i) {
        return items.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        ImageViewHolder holder = null;
        TemplateMenuClickListener listener;
        if (v == null) {
            v = inflater.inflate(R.layout.list_templatehorizontal, null);

            holder = new ImageViewHolder();
            holder.thumbnail = (ImageView) v.findViewById(R.id.file_image);
            holder.preview  = (ImageView) v.findViewById(R.id.file_trans);
            holder.badge    = (ImageView) v.findViewById(R.id.file_cho);
            listener = new TemplateMenuClickListener(this);
            holder.preview.setOnClickListener(listener);

            v.setTag(holder);
            v.setTag(holder.preview.getId(), listener);
        } else {
            holder = (ImageViewHolder) v.getTag();
            listener = (TemplateMenuClickListener) v.getTag(holder.preview.getId());
        }
        // Recycled cells still carry the listener of their earlier position, so it is moved on
        // every bind.
        listener.setPosition(i);

        ThemeItem item = (ThemeItem) items.get(i);

        ImageLoader.getInstance().displayImage(item.imageUrl, holder.thumbnail);
        // Preview is tappable only for items not yet installed; the badge marks selected items.
        holder.preview.setVisibility(!item.installed ? View.VISIBLE: View.INVISIBLE);
        holder.badge.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);

        return v;
    }
}
