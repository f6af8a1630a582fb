/*
 * Downloads one file over HTTP on a background thread into the app's configured folder.
 * doInBackground calls downloadFile, which reads through a ProgressInputStream whose listener
 * calls publishDownloadProgress. AsyncTask then delivers onProgressUpdate on the UI thread, which
 * moves the host fragment's progress dialog. When the download ends, onPostExecute hands the file
 * or null to onDownloadFinished. All UI work goes through the host's progressDialog and handler,
 * so both must exist before the task runs.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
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
import java.net.URLDecoder;

public class DownloadTask extends AsyncTask<String,Integer,File> {
	private ThemeItem theme;
	/**
	 * -1 means no registry entry, and only then does completion post CompleteRunnable.
	 */
	private int index = -1;
    final OnlineThemeFragment host;
	
	public DownloadTask(OnlineThemeFragment host,int i){
        this.host = host;
		index = i;
		// A non-negative index picks the matching theme from the registry's items array.
		if(i>-1){
			theme = ThemeItemRegistry.getInstance().getItems()[i];
		}
	}
	
	//这里是后台运行，所以不能更新UI。
	protected File downloadFile(String... urlpath) {   
        HttpURLConnection conn = null;  
        InputStream input = null;   
        File file = null;
        
        // The URL is decoded in place, so the caller's array also holds the decoded string
        // afterwards.
        urlpath[0] = URLDecoder.decode(urlpath[0]);
        
        // The local name is the last path segment, e.g. ".../themes/blue.zip" gives "blue.zip".
        String[] temp = urlpath[0].split("/");
        String name = temp[temp.length-1];
        Log.e("urlpath", urlpath[0]);
        Log.e("name", name);
        file = new File(AppPrefs.getInstance().getPath(),name);
        // A file already present under that name is returned as is, with no network request.
        if(file.exists()){
        	return file;
        }
       

        FileOutputStream fos = null;
        // Opening the output creates the target file before connecting; if it cannot be created
        // the method returns null.
        try {
        	fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
        	return null;
        }
        try {
			URL url = new URL(urlpath[0]);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
			conn.setRequestProperty("User-agent", " Mozilla/5.0 ( compatible ) ");  
			conn.setRequestMethod("GET");   
			conn.setReadTimeout(20000);   
			conn.setConnectTimeout(10000);
		        //可能会取不到头信息挂掉
			if(conn.getHeaderField("Content-Length")==null){   
				throw new MalformedURLException();   
			}   
			int fileSize = Integer.valueOf(conn.getHeaderField("Content-Length"));   
			int per = 0;
			input = conn.getInputStream();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The total from Content-Length lets the stream report progress as a share of the
				// whole file.
				ProgressInputStream pis = new ProgressInputStream(input, 8192, fileSize);
				pis.setProgressListener(new DownloadProgressListener2(this));
				byte[] buffer = new byte[8192];   
				int offset = 0;
				while ((offset = pis.read(buffer)) != -1) {
					per += offset;
					fos.write(buffer, 0, offset);
				}
			} else {
				// A non-200 status discards the file and yields null.
				file.delete();
				file = null;
			}
		} catch (MalformedURLException e) {
			// Only this failure tells the user; protocol and I/O failures below just delete the
			// file and return null.
			file.delete();
			file = null;
			host.handler.post(new ErrorToastRunnable(this));
		} catch (ProtocolException e) {
			file.delete();
			file = null;
		} catch (IOException e) {
			file.delete();
			file = null;
		} finally{
			// Both streams are closed on every path, and errors from closing are ignored.
			try{
				if(fos!=null)
					fos.close();
				if(input!=null)
					input.close();
			}catch(IOException e){}
		}
		return file;   
    }   
      
    protected void onDownloadFinished(File result) {   
    	// Only downloads not tied to a registry theme post the completion work; for other indexes
    	// nothing runs here.
    	if(index==-1)
    		host.handler.post(new CompleteRunnable(this,result));
    }   

    /**
     * values[0] is the whole percent sent by publishDownloadProgress.
     */
    protected void updateProgress(Integer... values) {   
            //设置进度条按读取的尺寸进行更新   
    	host.progressDialog.setProgress(values[0]);
            
    } 

	// lets the progress listener publish progress through this task
	void publishDownloadProgress(Integer... values) {
		// Called on the download thread; AsyncTask queues the values and hands them to
		// onProgressUpdate on the UI thread.
		publishProgress(values);
	}

	@Override
	protected File doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(File result) {
		this.onDownloadFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		this.updateProgress(values);
	}
	
	
 

}
