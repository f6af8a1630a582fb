/*
 * Runs when a delete confirmation is accepted: it removes the long-pressed entry and everything
 * under it, then reloads the current folder so the list drops it.
 */
package com.zenlalix.tianlaitheme;

import android.content.DialogInterface;

import com.zenlalix.tianlaitheme.files.FileUtils;

import java.io.File;

class FolderDeleteListener implements DialogInterface.OnClickListener {
    final FolderItemLongClickListener longClickListener;
    final int position;

    FolderDeleteListener(FolderItemLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position was captured when the dialog opened and is resolved against paths only now.
        FileUtils.deleteRecursive(new File(longClickListener.activity.paths.get(position)));

        longClickListener.activity.loadFolder(longClickListener.activity.currentPath);
        longClickListener.activity.adapter.notifyDataSetChanged();
    }
}
