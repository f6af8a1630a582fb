/*
 * On a tap in the child grid, makes the tapped item's file the fragment's changedFile. It shows
 * the decoded image in imageShowNew and its size in txtShowNew, for example "w:240 h:240".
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

class PreviewClickListener implements AdapterView.OnItemClickListener {
    PreviewClickListener(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    final EditPicFragment fragment;

    @Override
    // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        FileItem fileItem = (FileItem) this.fragment.childAdapter.getItem(i);
        File file = new File(fileItem.path);
        // changedFile is set before decoding, so it keeps the new file even when the decode fails.
        this.fragment.changedFile = file;
        try {
            FileInputStream in = new FileInputStream(this.fragment.changedFile);
            Drawable createFromStream = Drawable.createFromStream(in, null);
            in.close();
            // A null or non-bitmap drawable throws here, and the empty catch then leaves the
            // preview views untouched.
            int width = ((BitmapDrawable) createFromStream).getBitmap().getWidth();
            int height = ((BitmapDrawable) createFromStream).getBitmap().getHeight();
            ((ImageView) this.fragment.rootView.findViewById(R.id.imageShowNew)).setImageDrawable(createFromStream);
            ((TextView) this.fragment.rootView.findViewById(R.id.txtShowNew)).setText(String.format("w:%s h:%s", width, height));
        } catch (Exception e) {
        }
    }
}
