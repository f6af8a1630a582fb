/*
 * Confirms a delete: removes the item's cached file and, only if removal succeeds, marks the row
 * at the listener's current position uninstalled; the list is redrawn either way.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final ItemButtonListener parent;
    final ThemeItem item;

    DeleteConfirmListener2(ItemButtonListener parent, ThemeItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File target = parent.adapter.fileStore.getCacheFile(item.url);
        if (target.delete()) {
            ((ThemeItem)parent.adapter.items.get(parent.position)).installed = false;
        }
        parent.adapter.notifyDataSetChanged();
    }
}
