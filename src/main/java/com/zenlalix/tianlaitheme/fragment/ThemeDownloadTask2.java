/*
 * Downloads a theme archive into the cache on a background thread and reports progress to the
 * fragment's dialog. Back on the UI thread, it stores the theme's name, author and picture in
 * ThemeInfoPrefs and reloads the archive in DetailFragment. If the file is already cached, the
 * network step is skipped. With index -1 it only stores the file; with a registry index it also
 * copies the archive into that item's folder. Results are handed to small runnables posted on the
 * fragment's handler, which read detailFragment and theme from here.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme.files.FileUtils;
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

/**
 * 带进程弹出框的下载主题文件
 */
public class ThemeDownloadTask2 extends AsyncTask<String, Integer, File> {

    /**
     * -1 means download only; any other value is an index into the ThemeItemRegistry items.
     */
    private int buttonIndex;
    /**
     * Set in doInBackground so that onPostExecute can delete the file when the result is null.
     */
    private String filePath;
    /**
     * Stays null for index -1; only the apply branch reads it.
     */
    ThemeItem theme;

    final DetailFragment detailFragment;

    public ThemeDownloadTask2(DetailFragment detailFragment, int index) {
        this.detailFragment = detailFragment;
        this.buttonIndex = index;
        if (index > -1) {
            theme = ThemeItemRegistry.getInstance().getItems()[index];
        }
    }

    @Override
    protected File doInBackground(String... params) {
        String downloadUrl = params[0];
        // If the cache file for this URL already exists, it is returned as it is, so applying an
        // already cached theme needs no download.
        File file = detailFragment.getThemeStorage().getCacheFile(downloadUrl);
        filePath = file.getAbsolutePath();
        if (!file.exists()) {
            URL url = null;
            HttpURLConnection httpUrlConnection = null;
            InputStream inputStream = null;
            FileOutputStream out = null;

            try {
                // Opening the stream creates the cache file before any network call is made, so
                // every later failure leaves a file behind for onPostExecute to delete.
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                detailFragment.handler.post(new DownloadFailedRunnable2(this));
                return null;
            }

            try {
                url = new URL(downloadUrl);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpUrlConnection.setRequestProperty("User-agent", " Mozilla/5.0 ( compatible ) ");
                httpUrlConnection.setRequestMethod("GET");
                // A 20 s read timeout and a 10 s connect timeout; a timeout raises an IOException
                // and so ends in the failure runnable.
                httpUrlConnection.setReadTimeout(20000);
                httpUrlConnection.setConnectTimeout(10000);
                // Reading a header connects and sends the request. A response without
                // Content-Length goes to the failure path, because the total size is needed for
                // the percentage.
                if (httpUrlConnection.getHeaderField("Content-Length") == null) {
                    throw new MalformedURLException();
                }
                int totalSize = Integer.valueOf(httpUrlConnection.getHeaderField("Content-Length"));
                inputStream = httpUrlConnection.getInputStream();

                // For error statuses of 400 and above, getInputStream throws on the line above,
                // which leads to the IOException branch; other non-200 codes are logged here.
                int responseCode = httpUrlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The expected total lets DownloadProgressAdapter turn the bytes read into a
                    // fraction of the whole file.
                    ProgressInputStream mProgInputStream = new ProgressInputStream(inputStream, 8 * 1024, totalSize);
                    mProgInputStream.setProgressListener(new DownloadProgressAdapter(this));
                    int downloadedSize = 0;
                    byte[] buffer = new byte[8 * 1024];
                    int count;
                    // Copies the body in 8 KB chunks until end of stream. Progress reaches
                    // onProgressUpdate on the UI thread through DownloadProgressAdapter and
                    // publishProgress.
                    while ((count = mProgInputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        downloadedSize += count;
                    }

                } else {
                    Log.e("doInBackground", "" + responseCode);
                    detailFragment.handler.post(new DownloadFailedRunnable2(this));
                    return null;
                }
                return file;
            } catch (ProtocolException e1) {
            } catch (MalformedURLException e) {
                detailFragment.handler.post(new DownloadFailedRunnable2(this));

            } catch (IOException e) {
                detailFragment.handler.post(new DownloadFailedRunnable2(this));
            } finally {
                // Runs on every exit from the try, including the successful return, so the streams
                // are closed before onPostExecute reads the file; errors while closing are
                // ignored.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }

                } catch (IOException e) {
                }
            }
            return null;
        } else
            return file;
    }

    @Override
    protected void onPostExecute(File file) {

        // A null result means the download failed. The cache file is deleted so that a later
        // exists() check does not take it for a finished download.
        if (file == null) {
            new File(filePath).delete();
            detailFragment.progressDialog.dismiss();
        }
        else {
            // fileSize and the reloaded archive must be in place before the posted runnables
            // refresh the button.
            detailFragment.fileSize = file.length();
            detailFragment.loadThemeFile();
            // All three entries are keyed by the cache file's name.
            ThemeInfoPrefs.getInstance().setThemeName(file.getName(), detailFragment.themeName);
            ThemeInfoPrefs.getInstance().setThemeAuthor(file.getName(), detailFragment.themeAuthor);
            ThemeInfoPrefs.getInstance().setThemePic(file.getName(), detailFragment.thumbnailUrl);

            if (buttonIndex == -1) {
                detailFragment.handler.post(new DownloadSucceededRunnable(this));

            } else {
                // Uses the same folder rule as updateDownloadButton: three levels up from the
                // external cache dir, plus the theme path for the chosen item's folderName.
                String temparchieve2 = detailFragment.getActivity().getExternalCacheDir().getParentFile().getParent().concat("/jp.naver.line.android/theme/" + theme.folderName);
                File lineThemedir = new File(temparchieve2);
                FileUtils.ensureDir(lineThemedir.getAbsolutePath());
                File[] themeFiles = lineThemedir.listFiles();
                // If the folder has no files, nothing is copied, and this branch does the closing,
                // message, button refresh and broadcast directly instead of posting them.
                if (themeFiles == null || themeFiles.length == 0) {
                    detailFragment.progressDialog.dismiss();
                    detailFragment.showToastWithDuration(detailFragment.getString(R.string.dlg_006), Toast.LENGTH_SHORT);
                    detailFragment.updateDownloadButton(true);
                    Intent sendIntent=new Intent ("com.zenlalix.tianlaitheme.mainview");
                    sendIntent.putExtra("action", 0);
                    detailFragment.getActivity().sendBroadcast(sendIntent);
                } else {
                    // copyFile runs once for each file already in the folder, with the downloaded
                    // archive as its first argument.
                    for (File temp : themeFiles) {
                        FileUtils.copyFile(file, temp);
                    }
                    detailFragment.handler.post(new ApplyThemeRunnable(this));
                }
            }
        }

    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the UI thread with the percentage from DownloadProgressAdapter.
        detailFragment.progressDialog.setProgress(progress[0]);
    }

    // Lets the progress listener publish progress from outside the task.
    void updateProgress(int value) {
        publishProgress(value);
    }

}
