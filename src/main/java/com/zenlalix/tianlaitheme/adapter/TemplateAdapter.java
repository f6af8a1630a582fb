/*
 * Supplies the rows of the template list from a list of ThemeItem objects, each row showing title,
 * version, thumbnail and download, delete and order buttons. getView builds or recycles a row,
 * keeping a ViewHolder and one ItemButtonListener per button in the view's tags. It then moves the
 * listeners to the current position and sets button visibility from the item's installed flag, its
 * type and the order-template preference. The listeners reach back into items, fileStore, dialog
 * and context, so setDialog must be called before a download button is tapped.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme2.R;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.DownloadDialog;

import java.util.ArrayList;

public class TemplateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;

    /**
     * Raw list holding ThemeItem objects; every reader casts its elements to ThemeItem.
     */
    ArrayList items;
    /**
     * Cache directory named "/mytpl" where downloads are saved and deletes are made, keyed by item
     * URL.
     */
    ThemeCacheDir fileStore;

    DownloadDialog dialog;

    public TemplateAdapter(Context appContext) {
        context = appContext;
        inflater = LayoutInflater.from(appContext);
        items = new ArrayList();
        fileStore = new ThemeCacheDir(context, "/mytpl");
    }

    public void addItem(ThemeItem item) {
        items.add(item);
    }

    public void setDialog(DownloadDialog dialog) {
        this.dialog = dialog;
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
        ViewHolder holder = null;
        ItemButtonListener downloadListener;
        ItemButtonListener deleteListener;
        // No recycled row: inflate one and wire fresh listeners once; recycled rows reuse them.
        if (v == null) {
            v = inflater.inflate(R.layout.list_template, null);
            holder = new ViewHolder();
            holder.titleView = (TextView)v.findViewById(R.id.txtTitle);
            holder.versionView = (TextView)v.findViewById(R.id.txtVersion);
            holder.thumbView    = (ImageView) v.findViewById(R.id.file_image);
            holder.downloadButton = (Button)v.findViewById(R.id.btnDW);
            holder.deleteButton = (Button)v.findViewById(R.id.btnDel);
            holder.orderButton = (Button)v.findViewById(R.id.btnOrder);
            // Setting click listeners.
            downloadListener = new ItemButtonListener(this);
            deleteListener = new ItemButtonListener(this);
            ItemButtonListener orderListener = new ItemButtonListener(this);
            holder.downloadButton.setOnClickListener(downloadListener);
            holder.deleteButton.setOnClickListener(deleteListener);
            holder.orderButton.setOnClickListener(orderListener);
            // Set "holder" as the container object.
            v.setTag(holder);
            // Set listeners on "v", so we can change their positions later.
            v.setTag(holder.downloadButton.getId(), downloadListener);
            v.setTag(holder.deleteButton.getId(), deleteListener);
            v.setTag(holder.orderButton.getId(), orderListener);
        } else {
            // Convert View，Get ViewHolder and listeners back
            holder = (ViewHolder)v.getTag();
            downloadListener = (ItemButtonListener)v.getTag(holder.downloadButton.getId());
            deleteListener = (ItemButtonListener)v.getTag(holder.deleteButton.getId());
            ItemButtonListener orderListener = (ItemButtonListener)v.getTag(holder.orderButton.getId());
        }

        // Update listerner's position
        downloadListener.setPosition(i);
        deleteListener.setPosition(i);

        ThemeItem item = (ThemeItem)items.get(i);
        holder.titleView.setText(item.title);
        holder.versionView.setText(item.version);
        // Installed items show only delete; uninstalled ones show an enabled download button.
        holder.downloadButton.setVisibility(item.installed ? View.INVISIBLE : View.VISIBLE);
        holder.downloadButton.setEnabled(!item.installed);
        holder.deleteButton.setVisibility(item.installed ? View.VISIBLE : View.INVISIBLE);
        holder.orderButton.setVisibility(item.type == 4 ? View.VISIBLE : View.INVISIBLE);
        // The preference overrides the order button: when it is on, the order button is hidden for
        // all items; when it is off, type-4 items hide download and keep the order button shown
        // above, since the expression is always INVISIBLE there.
        if (AppPrefs.getInstance().isOrderTemplate()) {
            holder.downloadButton.setVisibility(item.installed ? View.INVISIBLE : View.VISIBLE);
            holder.orderButton.setVisibility(View.INVISIBLE);
        } else if (item.type == 4 && !AppPrefs.getInstance().isOrderTemplate()) {
            holder.downloadButton.setVisibility(item.type != 4 ? View.VISIBLE : View.INVISIBLE);
        }

        // Load the item's thumbnail into the image view
        ImageLoader.getInstance().displayImage(item.imageUrl, holder.thumbView);

        return v;
    }
}
