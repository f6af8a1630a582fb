package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

/**
 * Renames the file on disk to the typed name in the same folder, then updates the item's name and
 * path to match.
 */
class RenameFileConfirmListener implements DialogInterface.OnClickListener {

    final ThemeFileActionListener parentListener;
    final EditText input;

    RenameFileConfirmListener(ThemeFileActionListener parent,
                              EditText editText) {
        parentListener = parent;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = input.getText().toString();
        File src = new File(((FileItem) parentListener.owner.themes
                .get(parentListener.position)).path);
        // The typed text becomes the whole file name, so any extension must be typed too. For
        // example, "a.zip" renamed to "b" becomes a file named "b".
        File dst = new File(src.getParent(), str);
        // a name already taken, or a rename that fails, changes nothing
        if (dst.exists() || !src.renameTo(dst)) return;
        ((FileItem) parentListener.owner.themes
                .get(parentListener.position)).name = str;
        ((FileItem) parentListener.owner.themes
                .get(parentListener.position)).path = dst.getAbsolutePath();
        // The adapter is notified after both fields change, so the row shows the new name.
        parentListener.owner.themeAdapter.notifyDataSetChanged();
        parentListener.owner.showToast(parentListener.owner
                .getString(R.string.msg_003));
    }
}
