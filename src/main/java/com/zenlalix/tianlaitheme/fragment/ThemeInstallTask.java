package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.os.AsyncTask;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

public class ThemeInstallTask extends AsyncTask {
    final ThemeNewShowFragment host;
    ThemeItem theme;

    public ThemeInstallTask(ThemeNewShowFragment fragment, int themeIndex) {
        host = fragment;

        theme = ThemeItemRegistry.getInstance().getItems()[themeIndex];
    }

    // task 1: try to find target theme in mytheme folder
    protected File findLocalTheme(String... args) {
        String uri = args[0];

        File zipTheme = new File(host.getHostActivity().getExternalFilesDir(null).getAbsolutePath()
                .concat("/mytheme"), uri);

        if(zipTheme.isFile() && zipTheme.exists()) {
            return zipTheme;
        }

        return null;
    }

    // task 2: copy the theme to line theme folder
    protected void installTheme(File localTheme) {
        if(localTheme == null) {
            host.progressDialog.dismiss();
            host.showToastWithDuration(host.getStringRes(R.string.msg_030), 0);
            return;
        }

        host.appliedFileSize = localTheme.length();

        String path = host.getHostActivity().getExternalCacheDir().getParentFile().getParent();
        String targetPath = path.concat("/jp.naver.line.android/theme/" + theme.folderName);
        File targetFolder = new File(targetPath);
        FileUtils.ensureDir(targetFolder.getAbsolutePath());

        File[] files = targetFolder.listFiles();

        if(files == null || files.length == 0) {
            host.progressDialog.dismiss();
            host.showToastWithDuration(host.getStringRes(R.string.dlg_006), 0);

            host.updateAppliedState(true);

            Intent i = new Intent("com.zenlalix.tianlaitheme.mainview");
            i.putExtra("action", 0);
            host.getHostActivity().sendBroadcast(i);
            return;
        }

        int filesLen = files.length;
        for(int i=0;i<filesLen;i++) {
            FileUtils.copyFile(localTheme, files[i]);
        }

        host.handler.post(new InstallDoneRunnable(this));
    }

    @Override
    protected Object doInBackground(Object[] el) {
        return findLocalTheme((String[]) el);
    }

    @Override
    protected void onPostExecute(Object el) {
        installTheme((File) el);
    }
}
