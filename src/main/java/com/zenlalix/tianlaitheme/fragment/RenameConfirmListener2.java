package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme2.R;

/**
 * Stores the typed text as the display name, keyed by the item's file name. The file itself is not
 * renamed.
 */
class RenameConfirmListener2 implements DialogInterface.OnClickListener {
    final ThemeActionClickListener parentListener;
    final EditText input;

    RenameConfirmListener2(ThemeActionClickListener parent,
                           EditText editText) {
        this.parentListener = parent;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty text is stored as is. The item menu then falls back to the file name.
        String str = this.input.getText().toString();
        ThemeInfoPrefs.getInstance().setThemeName(
                ((FileItem) this.parentListener.owner.themes
                        .get(this.parentListener.position)).name, str);
        this.parentListener.owner.themeAdapter.notifyDataSetChanged();
        this.parentListener.owner.showToast(this.parentListener.owner
                .getString(R.string.msg_003));
    }
}
