package com.zenlalix.tianlaitheme.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme.widget.ProgressInputStream;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ThemeDownloadTask extends AsyncTask {
    final ThemeNewShowFragment host;

    private int themeIndex; // -1 when there is no theme item
    ThemeItem theme;

    private String localPath;

    public ThemeDownloadTask(ThemeNewShowFragment fragment, int index) {
        host = fragment;

        themeIndex = index;

        if(index > -1) {
            theme = ThemeItemRegistry.getInstance().getItems()[index];
        }
    }

    // task 1: download a theme from server
    protected File downloadTheme(String... el) {
        HttpURLConnection urlConnection = null;
        InputStream input = null;

        String s = el[0];
        File zipTheme = host.getMyPicDir().getCacheFile(s);
        localPath = zipTheme.getAbsolutePath();

        if(!zipTheme.exists()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(zipTheme);
            } catch (FileNotFoundException e) {
                host.handler.post(new DownloadFailedRunnable(this));
                return null;
            }

            try {
                URL url = new URL(s);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("User-agent", " Mozilla/5.0 ( compatible ) ");

                urlConnection.setRequestMethod("GET");
                urlConnection.setReadTimeout(20000);
                urlConnection.setConnectTimeout(10000);

                if (urlConnection.getHeaderField("Content-Length") != null) {
                    int contentLen = Integer.valueOf(urlConnection.getHeaderField("Content-Length"));

                    input = urlConnection.getInputStream();

                    int responseCode = urlConnection.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        int bufLen = 8192;

                        // wrap
                        final ProgressInputStream pi = new ProgressInputStream(input, bufLen, contentLen);
                        pi.setProgressListener(new TaskProgressListener(this));

                        byte[] buffer = new byte[bufLen];

                        int n = 0;
                        int d = 0;
                        while ((n = pi.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            d += n;
                        }

                    } else {
                        Log.e("doInBackground", responseCode + "");
                        host.handler.post(new DownloadFailedRunnable(this));
                        return null;
                    }
                } else {
                    host.handler.post(new DownloadFailedRunnable(this));
                    return null;
                }

            } catch (MalformedURLException e) {
                host.handler.post(new DownloadFailedRunnable(this));
                return null;

            } catch (ProtocolException e) {
                return null;
            } catch (IOException e) {
                host.handler.post(new DownloadFailedRunnable(this));
                return null;
            } finally {
                try {
                    if (out != null) out.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                }
            }
        }

        return zipTheme;
    }

    protected void finishDownload(File localTheme) {
        if(localTheme == null) {
            new File(localPath).delete();
            host.progressDialog.dismiss();
            return;
        }

        host.appliedFileSize = localTheme.length();
        host.updateAppliedState();

        ThemeInfoPrefs.getInstance().setThemeName(localTheme.getName(), host.themeName);
        ThemeInfoPrefs.getInstance().setThemeAuthor(localTheme.getName(), host.author);
        ThemeInfoPrefs.getInstance().setThemePic(localTheme.getName(), host.picThumbnail);

        if(themeIndex == -1)
            host.handler.post(new DownloadCompleteRunnable(this));

        else {
            // overwrite each file in the LINE theme folder
            String path = host.getHostActivity().getExternalCacheDir().getParentFile().getParent();
            String targetPath = path.concat("/jp.naver.line.android/theme/" + theme.folderName);
            File targetFolder = new File(targetPath);
            FileUtils.ensureDir(targetFolder.getAbsolutePath());

            File[] files = targetFolder.listFiles();

            if(files == null || files.length == 0) {
                host.progressDialog.dismiss();
                host.showToastWithDuration(host.getStringRes(R.string.dlg_006), 0);

                host.updateAppliedState(true);
                return;
            }

            int filesLen = files.length;
            for(int i=0;i<filesLen;i++) {
                FileUtils.copyFile(localTheme, files[i]);
            }

            host.handler.post(new DownloadDoneRunnable(this));
        }
    }

    protected void updateProgress(Integer... prog) {
        final int progress = prog[0];
        host.progressDialog.setProgress(progress);
    }

    // lets the progress listener reach the protected publishProgress
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected Object doInBackground(Object[] el) {
        return downloadTheme((String[]) el);
    }

    @Override
    protected void onPostExecute(Object el) {
        finishDownload((File) el);
    }

    @Override
    protected void onProgressUpdate(Object[] prog) {
        updateProgress((Integer[]) prog);
    }
}
