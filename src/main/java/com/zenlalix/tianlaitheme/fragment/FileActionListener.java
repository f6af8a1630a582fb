/*
 * Carries out the choice made in the file action menu for one list entry: open, copy, rename or
 * delete, for menu indexes 0 to 3. It reads and changes the owning browser's items list, path
 * view, history and adapter directly. Confirmations go to OverwriteConfirmListener and
 * RenameConfirmListener, which reach back through this object's owner, file and position.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.MainShowActivity;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.IOException;

class FileActionListener implements DialogInterface.OnClickListener {
	
	final FileBrowserFragment owner;
	/**
	 * position is the entry's index in owner.items; file and item were captured when the menu
	 * opened.
	 */
	final int position;
	final File file;
	final FileItem item;
	
	FileActionListener(FileBrowserFragment fragment, int pos, File f, FileItem fileItem) {
		owner = fragment;
		position = pos ;
		file = f;
		item = fileItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		// The parameter position is the chosen menu index, while this.position is the list index;
		// the local file shadows the field and holds only the entry's name, used for the rename
		// and delete text.
		String file = ((FileItem) owner.items.get(this.position)).name;
		switch (position) {
		//open file
		case 0:
			// Opening a directory enters it as a plain tap does, saving the parent and the first
			// visible row on history for the back key.
			if (this.file.isDirectory()) {
				owner.currentPath = item.path;
				owner.pathView.setText(owner.currentPath);

				owner.history.add(new PathHistoryEntry(owner,this.file.getParent(),
					    owner.fileList.getFirstVisiblePosition()));
				owner.items.clear();
				owner.loadDirectory(owner.currentPath);
			} else {
				// A non-theme file only gets a toast; a theme file sets the app-wide theme name,
				// code (its path) and version (its size) before MainShowActivity starts.
				if (owner.isNotThemeFile(item.path)) { 
					owner.showToast(owner.getString(R.string.msg_008));
				}else{
					TianLaiTheme.setThemeName(item.name);
					TianLaiTheme.setThemeCode(item.path);
					TianLaiTheme.setVersion(item.size);
					Intent intent2 = new Intent();
					intent2.setClass(owner.getActivity(), MainShowActivity.class);
					owner.startActivity(intent2);
				}
			}
			break;
		
		// copy file
		case 1:
			try {
				File sourceFile = new File(((FileItem) owner.items.get(this.position)).path);
				if (sourceFile.isDirectory()) {
					// A directory is copied whole into the app folder under its own name; the
					// target is the folder path joined straight onto the name.
					FileUtils.copyDir(sourceFile.getAbsolutePath(),
								AppPrefs.getInstance().getPath()
										.concat(((FileItem) owner.items.get(this.position)).name));
					owner.showToast(owner.getString(R.string.msg_004));
	
				} else {
					File targetFile = new File(AppPrefs.getInstance()
											.getPath().concat(sourceFile.getName()));
					Log.e("copy", targetFile.getAbsolutePath());
					// An existing target is not replaced here; the prompt's OK button copies later
					// through OverwriteConfirmListener.
					if (targetFile.exists()) {
						new AlertDialog.Builder(owner.getActivity())
									.setTitle(R.string.msg_007)
									.setPositiveButton(R.string.f_btn_ok, 
											new OverwriteConfirmListener(this,sourceFile,targetFile)
									)
									.setNegativeButton(R.string.f_btn_cancel,
												null).show();
					} else {
						FileUtils.copyFile(sourceFile, targetFile);
						owner.showToast(owner.getString(R.string.msg_004));
					}
				}
					// This refresh broadcast goes out on every copy branch, even when only the
					// overwrite prompt has been shown.
					Intent it = new Intent(
							"com.zenlalix.tianlaitheme.mainview");
					it.putExtra("action", 0);
					owner.getActivity().sendBroadcast(it);

			} catch (IOException e) {
				owner.showToast(owner.getString(R.string.msg_005));
			}
			break;
		// rename
		case 2:
			final EditText txtNewName = new EditText(owner.getActivity());
			// The dialog starts with the current name filled in.
			txtNewName.setText(file);
	
			new AlertDialog.Builder(owner.getActivity())
						.setTitle(R.string.f_btn_rename)
						.setView(txtNewName).setPositiveButton(
						R.string.f_btn_ok,
						new RenameConfirmListener(this,txtNewName))
						.setNegativeButton(R.string.f_btn_cancel,
									null).show();
			break;
		// delete file
		case 3:
			// The toast comes before the delete, and the list entry is removed whatever
			// deleteRecursive does.
			owner.showToast(String.format(owner.getString(R.string.msg_002),
											file));
			FileUtils.deleteRecursive(new File(((FileItem) owner.items.get(this.position)).path));
			owner.items.remove(this.position);
			owner.adapter.notifyDataSetChanged();
			// Shows the empty view once the last entry is gone.
			owner.setEmptyViewVisible(owner.items.size() == 0);
			break;
		}
		
		
	}
}
