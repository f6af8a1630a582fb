/*
 * Confirms a create-folder dialog: it makes a directory named by the typed text inside the
 * activity's current folder, reports the outcome in a toast, and on success reloads the listing
 * and refreshes its adapter.
 */
package com.zenlalix.tianlaitheme;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class FolderCreateDirectoryListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;
    final EditText editText;

    FolderCreateDirectoryListener(FolderActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String filePath = activity.currentPath + "/" + editText.getText();
        File newDirectory = new File(filePath);


        // Writability is checked on the parent folder first; an unwritable parent gets the same
        // f_msg_002 toast as a failed mkdir.
        if (new File(activity.currentPath).canWrite()) {
            if (!newDirectory.exists()) {
                // File.mkdir creates one level only, so a typed name such as 'a/b' fails here
                // unless 'a' already exists.
                if (!newDirectory.mkdir()) {
                    Toast.makeText(activity, editText.getText() + " " + activity.getString(R.string.f_msg_002), Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(activity, editText.getText() + " " + activity.getString(R.string.f_msg_003), Toast.LENGTH_LONG).show();

                // The folder is reloaded before notifyDataSetChanged so the adapter sees the new
                // entry.
                activity.loadFolder(activity.currentPath);
                activity.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, editText.getText() + " " + activity.getString(R.string.f_msg_004), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, editText.getText() + " " + activity.getString(R.string.f_msg_002), Toast.LENGTH_SHORT).show();
        }
    }
}
