/*
 * Handles the three row buttons of TemplateAdapter, acting on the row at position, which getView
 * resets on each bind: order does nothing, download starts a DownloadTask2 for the item's URL, and
 * any other button asks to confirm a delete.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zenlalix.tianlaitheme2.R;

class ItemButtonListener implements View.OnClickListener {

    final TemplateAdapter adapter;
    int position;

    ItemButtonListener(TemplateAdapter parent) {
        adapter = parent;
    }

    public void setPosition(int value) {
        position = value;
    }

    @Override
    public void onClick(View view) {
        ThemeItem item = (ThemeItem)adapter.items.get(position);
        if (view.getId() == R.id.btnOrder) {
            return;
        }
        if (view.getId() == R.id.btnDW) {
            adapter.dialog.show();
            // Disabled so a second tap cannot start a parallel download; getView re-enables it
            // from item.installed on the next redraw.
            view.setEnabled(false);
            synchronized (adapter.dialog) {
                DownloadTask2 task = new DownloadTask2(adapter);
                task.setPosition(position);
                task.execute(item.url);
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
            alertDialog.setTitle(R.string.f_btn_del).setMessage(R.string.f_msg_001).setPositiveButton(R.string.f_btn_ok, new DeleteConfirmListener2(this, item))
                .setNegativeButton(R.string.f_btn_cancel, null).show().show();
        }
    }
}
