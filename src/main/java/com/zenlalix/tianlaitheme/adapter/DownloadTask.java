/*
 * Downloads one template URL into the adapter's template cache directory in the background.
 * doInBackground fetches the file unless it is already cached, and reports percent progress
 * through a ProgressInputStream listener. onPostExecute dismisses the adapter's progress dialog.
 * It then either marks the row at the set position as installed or deletes the file at filePath.
 * setPosition must be called before execute, since the result handler reads position.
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
import java.net.URL;

 class DownloadTask extends AsyncTask<String, Integer, String> {
	 final TemplateListAdapter adapter;
	 
	 DownloadTask(TemplateListAdapter adapter) {
		 super();
		 this.adapter = adapter;
	 }
	 
	private String filePath; 
	private int position;
	
	/**
	 * 下载指定URL到templateDir
	 * @param urls
	 * @return 本地文件路径，下载失败时为null
	 */
	protected String downloadFile(String... urls) {
		InputStream is = null;
		HttpURLConnection huc = null;
		FileOutputStream fos = null;
		long steps;
		String url = urls[0];
		String rs = null;
		File f = adapter.getTemplateDir().getCacheFile(url);

		
		// This is stored before any network work so that handleResult can delete the file on
		// failure, even when the download stops early.
		filePath = f.getAbsolutePath();
		
		// A file that is already cached counts as a finished download and uses no network.
		if (f.exists()) {
			rs = filePath;
		} else {
			try {
				// Opening the stream creates or empties the file, so a failure after this point
				// leaves a file for handleResult to remove.
				fos = new FileOutputStream(f);
			} catch (FileNotFoundException e1) {
				return null;
			}
			try {
				URL u = new URL(url);
				huc = (HttpURLConnection) u.openConnection();
				huc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				huc.setRequestProperty("User-agent", " Mozilla/5.0 ( compatible ) ");
				huc.setRequestMethod("GET");
				
				huc.setReadTimeout(20000);//设置超时
				huc.setConnectTimeout(10000);

				
				//获取长度
				String contentLength = huc.getHeaderField("Content-Length");
				// A missing length header ends the download through the empty catch below, leaving
				// rs null.
				if(contentLength==null){
					throw new MalformedURLException();
				}
				// Content-Length is the total that ProgressInputStream divides by to compute the
				// progress fraction.
				steps = Integer.valueOf(huc.getHeaderField("Content-Length"));
				is = huc.getInputStream();
				int rc = huc.getResponseCode();
				// A non-200 response is only logged; rs stays null, so the partial file is deleted
				// afterwards.
				if (rc == HttpURLConnection.HTTP_OK) {
					ProgressInputStream pis = new ProgressInputStream(is,1024*8,steps);					
					pis.setProgressListener(new DownloadProgressAdapter(this));
					byte[] buffer = new byte[1024*8];
					int sz;
					while ((sz = pis.read(buffer)) != -1) {
						fos.write(buffer, 0, sz);
					}
			        rs = filePath;
				} else {

					Log.e("doInBackground", "" + rc);
				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
				}
			}
		}
		// Null tells handleResult that the download failed.
		return rs;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * 供进度监听转发下载进度
	 * @param values
	 */
	void publishDownloadProgress(Integer... values) {
		// publishProgress is protected in AsyncTask; this package-level wrapper lets
		// DownloadProgressAdapter call it from the download thread.
		publishProgress(values);
	}
	
	/**
	 * 处理下载后结果
	 * @param result
	 */
	protected void handleResult(String result){
		// The dialog is dismissed whether the download succeeded or failed.
		adapter.progressDialog.dismiss();
		if (result == null) {
			//删除无效文件
			File invalidFile = new File(filePath);
			invalidFile.delete();
		} else {
			((ThemeItem) adapter.items.get(this.position)).installed = true;	
			adapter.notifyDataSetChanged();                  
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the percent from DownloadProgressAdapter, in the range 0 to 100.
		adapter.progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
