/*
 * Downloads the file named in the owner's versionInfo on a background thread into download/ under
 * the app's external files directory, sharing progress, target directory and the cancel flag
 * through fields of the owning UpdateChecker. It runs only when external storage is mounted. The
 * loop ends at end of stream, which calls owner.installApk, or once owner.cancelled is set; the
 * progress dialog is dismissed after the try, also after a logged IOException.
 */
package com.zenlalix.tianlaitheme.update;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread {

	final UpdateChecker owner;
	
	public DownloadThread(UpdateChecker updateChecker) {
		super();
		this.owner = updateChecker;
	}

	@Override
	 public void run() {  
	        try {  
	             //判断SD卡是否已挂载  
	            String storageState = Environment.getExternalStorageState();            
	            if(storageState.equals(Environment.MEDIA_MOUNTED)){   
	            	String path =  owner.context.getExternalFilesDir(null).getAbsolutePath();
	            	path += "/";
	                // Set here because installApk rebuilds the file path from this field.
	                owner.downloadDir = path + "download";
	                URL url = new URL((String) owner.versionInfo.get("url"));  
	                HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
	                conn.connect(); 
	                int length = conn.getContentLength();              
	                InputStream is = conn.getInputStream();  
	                File ApkFile = new File(owner.downloadDir);  
	                if(!ApkFile.exists()){
	                	ApkFile.mkdir();
	                }
	                File file = new File(owner.downloadDir,(String) owner.versionInfo.get("name"));  
	                // Rejects a name that resolves outside the download directory, for example one
	                // containing ../, before any file is created.
	                if(!isInsideDir(ApkFile, file)){
	                	is.close();
	                	throw new IOException("Invalid file name");
	                }
	                FileOutputStream fos = new FileOutputStream(file);  
	                int count = 0;
	                byte buf[] = new byte[1024];     
	                do{     
	                    int numread = is.read(buf);  
	                    // The running total feeds the percent below; 512 of 2048 bytes gives
	                    // (512/2048)*100 = 25.
	                    count += numread;  
	                    //更新进度条  
	                    owner.progressPercent = (int) (((float) count / length) * 100);  
	                       //更新进度  
	                    owner.progressBar.setProgress(owner.progressPercent);
	                      
	                    // Checked before writing, so a read returning no bytes ends the file; the
	                    // cancel flag is tested only after each full write.
	                    if(numread <= 0){     
	                       //下载完成  
	                       owner.installApk();  
	                       break;  
	                    }  	                             
	                    fos.write(buf,0,numread);
	                }while(!owner.cancelled);//点击取消就停止下载  
	                fos.close();     
	                is.close();  
	            }  
	       } catch(MalformedURLException e) {
	            Log.e("updated", e.getMessage());
	        } catch(IOException e){  
	        	Log.e("updated", e.getMessage());
	        }  
	        // 取消下载对话框显示  
	        owner.progressDialog.dismiss();
	  }  

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator keeps a sibling such as download2 from matching the download
			// prefix.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
