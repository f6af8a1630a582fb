/*
 * Handles a tap on EditPicFragment's main grid according to the kind of path the item names. For a
 * directory, its stickers are loaded and the child grid replaces the main grid. A missing path is
 * created and then loaded. An existing file is decoded and previewed with its pixel size, and it
 * becomes the fragment's changedFile.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.FileInputStream;

class FolderClickListener implements AdapterView.OnItemClickListener {
    FolderClickListener(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    final EditPicFragment fragment;

    @Override
    // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Every tap removes the grid's long-click handler.
        this.fragment.mainGrid.setOnItemLongClickListener(null);
        FileItem fileItem = (FileItem) this.fragment.mainAdapter.getItem(i);
        File file = new File(fileItem.path);
        if (file.exists() && file.isDirectory()) {
            // The first visible row is stored in position before the grids switch.
            this.fragment.position = this.fragment.mainGrid.getFirstVisiblePosition();
            this.fragment.loadStickers(file.getAbsolutePath());
            this.fragment.mainGrid.setSelection(0);
            this.fragment.mainGrid.setVisibility(View.GONE);
            this.fragment.childGrid.setSelection(0);
            this.fragment.childGrid.setVisibility(View.VISIBLE);
        } else if (!file.exists()) {
            file.mkdirs();
            // The path is read from stickers rather than from the adapter; both refer to the same
            // list after AdapterRefreshRunnable runs.
            this.fragment.loadStickers(((FileItem) this.fragment.stickers.get(i)).path);
        } else {
            this.fragment.changedFile = file;
            try {
                FileInputStream in = new FileInputStream(this.fragment.changedFile);
                Drawable createFromStream = Drawable.createFromStream(in, null);
                in.close();
                // If the decode returns null or a drawable that is not a bitmap, this line throws.
                // The catch then leaves the preview as it was, while changedFile still points at
                // the file.
                int width = ((BitmapDrawable) createFromStream).getBitmap().getWidth();
                int height = ((BitmapDrawable) createFromStream).getBitmap().getHeight();
                ((ImageView) this.fragment.rootView.findViewById(R.id.imageShowNew)).setImageDrawable(createFromStream);
                ((TextView) this.fragment.rootView.findViewById(R.id.txtShowNew)).setText(String.format("w:%s h:%s", width, height));
            } catch (Exception e) {
            }
        }
    }

}
