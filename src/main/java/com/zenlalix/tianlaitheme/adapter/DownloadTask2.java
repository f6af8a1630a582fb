/*
 * Downloads one theme URL in the background into the adapter's cache file and feeds progress to
 * the shared download dialog. downloadFile runs off the UI thread; the stream wrapper calls
 * ProgressPublisher, which calls reportProgress, so publishProgress reaches onProgressUpdate on
 * the UI thread. onPostExecute then dismisses the dialog and either marks the row installed or
 * deletes the partial file. setPosition must be called before execute, because the finishing step
 * reads the row at that index.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlalix.tianlaitheme.widget.ProgressInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

class DownloadTask2 extends AsyncTask<String, Integer, String> {
    /**
     * Index into adapter.items of the row to mark installed; it stays 0 if setPosition is skipped.
     */
    private int position;   // position of template item in listview.
    /**
     * Set in downloadFile before the output stream is opened, so onDownloadFinished can delete the
     * file after a null result.
     */
    private String savedPath;

    final TemplateAdapter adapter;

    /**
     * Constructor
     */
    DownloadTask2(TemplateAdapter parent) {
        this.adapter = parent;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the int ProgressPublisher derives from pos times 100.
        adapter.dialog.setProgress(values[0]);
    }

    // Lets the progress listener publish progress from outside this class.
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    protected String downloadFile(String ... u) {
        // Local variables.
        HttpURLConnection conn = null;
        FileOutputStream out = null;
        InputStream in = null;
        String ret = null;

        String link = u[0];
        File target = adapter.fileStore.getCacheFile(link);
        savedPath = target.getAbsolutePath();
        // An existing cache file counts as already downloaded and is returned without any network
        // request.
        if (target.exists()) {
            return savedPath;
        }
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            return null;
        }

        try {
            URLConnection url = new URL(link).openConnection();
            conn = (HttpURLConnection)url;

            // Set HTTP Headers
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-agent", " Mozilla/5.0 ( compatible ) ");   // 仿造成瀏覽器

            // Set type of request method as GET
            conn.setRequestMethod("GET");

            //connect timeout/ read timeout
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(10000);

            // Without a Content-Length header the download is abandoned through the
            // MalformedURLException catch, so the result stays null.
            if (conn.getHeaderField("Content-Length") == null) {
                throw new MalformedURLException();
            }
            long contentLength = Integer.valueOf(conn.getHeaderField("Content-Length"));
            in = conn.getInputStream();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //write the inputStream byte to outputStream
                ProgressInputStream pIn = new ProgressInputStream(in, 8192, contentLength);
                pIn.setProgressListener(new ProgressPublisher(this));
                byte[] buf = new byte[8192];
                int cnt;
                while ((cnt = pIn.read(buf)) != -1) {
                    out.write(buf, 0, cnt);
                }
                // Only a complete 200 reply counts; other codes and every exception leave ret null.
                ret = savedPath;
            }
            else {
                Log.e("doInBackground", "" + responseCode);
            }
        } catch (MalformedURLException e) {
        } catch (ProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Errors while closing are ignored and do not change ret.
            try {
                if (out != null)    out.close();
                if (in != null)     in.close();
            } catch (IOException e) {
            }
        }
        return ret;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    protected void onDownloadFinished(String filePath) {
        adapter.dialog.dismiss();
        // A null result means a failed or refused download; the file at savedPath is removed so a
        // later tap does not meet the exists check in downloadFile and treat a partial file as
        // complete.
        if (filePath == null) {
            new File(savedPath).delete();
        } else {
            ((ThemeItem)adapter.items.get(position)).installed = true;
            adapter.notifyDataSetChanged();
        }
    }
}
