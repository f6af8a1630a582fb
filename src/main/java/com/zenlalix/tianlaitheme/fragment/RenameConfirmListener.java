/*
 * Handles OK in the rename dialog. It renames the captured file inside its own folder to the typed
 * name, then updates that list entry's name and path in place and refreshes the list.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class RenameConfirmListener implements DialogInterface.OnClickListener {
	final FileActionListener parent;
	final EditText input;
	
	RenameConfirmListener(FileActionListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newName = input.getText().toString();
		// E.g. the file /sdcard/themes/a.zip with input b.zip gives /sdcard/themes/b.zip.
		File f_new = new File(parent.file.getParent(), newName);
		// a name already taken, or a rename that fails, changes nothing
		if (f_new.exists() || !parent.file.renameTo(f_new)) return;
		((FileItem) parent.owner.items.get(parent.position)).name = newName;
		((FileItem) parent.owner.items.get(parent.position)).path = f_new.getAbsolutePath();
		// Only that one entry changes, so the list is neither reloaded nor sorted again.
		parent.owner.adapter.notifyDataSetChanged();
		parent.owner.showToast(parent.owner.getString(R.string.msg_003));
	}
}
