/*
 * Handles OK on the overwrite prompt. It copies the chosen source onto the existing target in the
 * app folder and shows the copy-done toast through the action listener's owning browser. The list
 * refresh broadcast was already sent when the prompt opened.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;

import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class OverwriteConfirmListener implements DialogInterface.OnClickListener {
	final FileActionListener parent;
	final File sourceFile;
	final File targetFile;
	
	OverwriteConfirmListener(FileActionListener parent,File sourceFile,File targetFile) {
		this.parent = parent;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileUtils.copyFile(sourceFile, targetFile);
		parent.owner.showToast(parent.owner.getString(R.string.msg_004));
	}
}
