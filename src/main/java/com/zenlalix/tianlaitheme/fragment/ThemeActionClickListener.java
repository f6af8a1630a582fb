package com.zenlalix.tianlaitheme.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme2.R;

/**
 * Handles the item menu for the item at position. 0 renames and 1 deletes. Any other choice only
 * looks up the name.
 */
class ThemeActionClickListener implements DialogInterface.OnClickListener {
    final ThemeListFragment3 owner;
    final int position;

    ThemeActionClickListener(ThemeListFragment3 fragment,
                             int position) {
        this.owner = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A stored display name wins. An empty stored name falls back to the file item's name.
        String str1 = ThemeInfoPrefs.getInstance()
                .getThemeName(
                        ((FileItem) this.owner.themes.get(this.position)).name);
        if (str1.equals("")) {
            str1 = ((FileItem) this.owner.themes.get(this.position)).name;
        }
        String str2;
        switch (which) {
            case 0:
                EditText editText = new EditText(this.owner.getActivity());
                editText.setText(str1);
                // This rename only changes the stored display name, in RenameConfirmListener2. The
                // file on disk keeps its name.
                new AlertDialog.Builder(this.owner.getActivity()).setTitle(
                                R.string.f_btn_rename).setView(editText)
                        .setPositiveButton(R.string.f_btn_ok,
                                new RenameConfirmListener2(this,
                                        editText)).setNegativeButton(
                                R.string.f_btn_cancel, null).show();
                break;
            case 1:
                // The toast is built from the display name before the item is removed.
                str2 = String.format(this.owner.getString(R.string.msg_002),
                        str1);
                this.owner.showToast(str2);
                // The order is delete the file, remove the entry, notify the adapter, then update
                // the empty view. The empty view shows once the last item is gone.
                FileUtils
                        .deleteFile(((FileItem) this.owner.themes.get(this.position)).path);
                this.owner.themes.remove(this.position);
                this.owner.themeAdapter.notifyDataSetChanged();
                boolean bool = this.owner.themes.size() == 0;
                this.owner.setEmptyViewVisible(bool);
                break;
        }
    }
}
