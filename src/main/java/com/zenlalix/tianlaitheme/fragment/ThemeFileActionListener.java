package com.zenlalix.tianlaitheme.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

/**
 * Handles the menu built in showThemeActions: 0 rename, 1 delete, 2 send by email. These indexes
 * must follow that array's order.
 */
class ThemeFileActionListener implements DialogInterface.OnClickListener {

    final ThemeListFragment4 owner;
    final int position;

    ThemeFileActionListener(ThemeListFragment4 fragment, int itemPosition) {
        owner = fragment;
        position = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Here the label is always the file item's name, not a stored display name.
        String str1 = ((FileItem) owner.themes.get(position)).name;
        switch (which) {
            case 0:
                EditText editText = new EditText(owner.getActivity());
                editText.setText(str1);
                RenameFileConfirmListener renameListener = new RenameFileConfirmListener(this, editText);
                new AlertDialog.Builder(owner.getActivity())
                        .setTitle(R.string.f_btn_rename).setView(editText)
                        .setPositiveButton(R.string.f_btn_ok, renameListener)
                        .setNegativeButton(R.string.f_btn_cancel, null).show();
                break;
            case 1:
                // The toast is built before the item is removed, while position still points at
                // it.
                String str2 = String.format(owner.getString(R.string.msg_002), str1);
                owner.showToast(str2);
                // The order is delete the file, remove the entry, notify the adapter, then update
                // the empty view.
                FileUtils.deleteFile(((FileItem) owner.themes.get(position)).path);
                owner.themes.remove(position);
                owner.themeAdapter.notifyDataSetChanged();
                owner.setEmptyViewVisible(owner.themes.size() == 0);
                break;
            case 2:
                File attachment = new File(((FileItem) owner.themes.get(position)).path);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/octet-stream");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@themes.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, owner.getString(R.string.email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, owner.getString(R.string.email_text));
                // The file is attached through a file Uri built from its stored path.
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
                owner.startActivity(Intent.createChooser(emailIntent, owner.getString(R.string.email_stitle)));
                break;
        }
    }
}
