/*
 * Opens a preview dialog for the tapped template, titled with its name and loading its picture
 * URL.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.model.TemplateItem;
import com.zenlalix.tianlaitheme.widget.PreviewDialog;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    final TemplateActivity activity;

    TemplateItemClickListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.e("click", " " + position);

        PreviewDialog dialog = new PreviewDialog(activity);
        // The adapter must hold TemplateItem objects, since each getItem result is cast; the item
        // is looked up once per field.
        dialog.setTitle(((TemplateItem) activity.adapter.getItem(position)).name);
        dialog.setPicUrl(((TemplateItem) activity.adapter.getItem(position)).picUrl);
        dialog.show();

    }
}
