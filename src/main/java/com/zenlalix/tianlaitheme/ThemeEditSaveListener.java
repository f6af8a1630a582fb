/*
 * Saves an edited theme when its dialog is confirmed: it zips the two given files into zipFile,
 * announces the save with a toast and a broadcast, then removes the temporary folder and finishes
 * the editor with RESULT_OK.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

class ThemeEditSaveListener implements DialogInterface.OnClickListener {
    final ThemeEditActivity activity;
    final File zipFile;
    final String themeName;
    final File firstFile;
    final File secondFile;
    final String tempDir;

    ThemeEditSaveListener(ThemeEditActivity activity, File firstFile, File secondFile, File zipFile, String themeName, String tempDir) {
        this.activity = activity;
        this.firstFile = firstFile;
        this.secondFile = secondFile;
        this.zipFile = zipFile;
        this.themeName = themeName;
        this.tempDir = tempDir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // firstFile is added before secondFile in the collection handed to zip.
        Collection files = new ArrayList();
        files.add(this.firstFile);
        files.add(this.secondFile);
        try {
            ArchiveUtils.zip(files, this.zipFile);
            Toast.makeText(this.activity, String.format(this.activity.getString(R.string.msg_013), this.themeName), Toast.LENGTH_SHORT).show();
            // The broadcast uses the mainview action with extra 'action' set to 0 and is sent only
            // after zip returns.
            Intent intent = new Intent("com.zenlalix.tianlaitheme.mainview");
            intent.putExtra("action", 0);
            this.activity.sendBroadcast(intent);
        } catch (IOException e) {
            // the half-written archive goes; the edits stay in themetemp and the editor stays open
            this.zipFile.delete();
            return;
        }
        // Reached only on success, because the IOException branch returns first, so the temp
        // folder outlives a failed save.
        FileUtils.deleteFile(this.tempDir);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
