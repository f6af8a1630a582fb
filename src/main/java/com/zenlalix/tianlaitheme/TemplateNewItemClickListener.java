/*
 * Opens a preview dialog for the tapped template in TemplateNewActivity, using the item's name as
 * title and its picture URL.
 */
package com.zenlalix.tianlaitheme;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.widget.PreviewDialog;

class TemplateNewItemClickListener implements AdapterView.OnItemClickListener {
    final TemplateNewActivity activity;

    TemplateNewItemClickListener(TemplateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.e("click", " " + position);

        PreviewDialog dialog = new PreviewDialog(activity);
        // getItemAt returns the typed item, so no cast is needed; it is looked up once per field.
        dialog.setTitle(activity.adapter.getItemAt(position).name);
        dialog.setPicUrl(activity.adapter.getItemAt(position).picUrl);
        dialog.show();

    }
}
