/*
 * Checks a server's version file against the installed version code and, if it is newer, leads the
 * user through prompt, download and install. hasNewVersion does blocking network I/O, so
 * checkUpdate posts the prompt to the handler instead of showing it directly. Choosing update
 * calls showProgressDialog, which builds the dialog and progress bar before starting
 * DownloadThread; that thread reads versionInfo, progressBar, progressDialog and cancelled and
 * writes downloadDir. versionInfo must come from a successful hasNewVersion first, since it
 * supplies the download url and file name.
 */
package com.zenlalix.tianlaitheme.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.zenlalix.tianlaitheme.files.RecommendParser;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateChecker {
	Context context;
    HashMap versionInfo;
    
    Dialog progressDialog;
    ProgressBar progressBar;
    int progressPercent;
    String downloadDir;
	private Handler handler;
	boolean cancelled=false;
    
	public UpdateChecker(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	
	//返回应用的版本号
    public int getVersionCode(Context context) {
        // Stays 0 when the package isn't found, so any positive server version counts as newer.
        int version = 0;
        try { 
        	//0代表不附加任何标志，只获取基本版本信息 
        	PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.zenlalix.tianlaitheme2", 0);         
        	version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {   
                e.printStackTrace(); 
        }
        return version;
    }
	
	
    public void checkUpdate(){
    	
    	if(hasNewVersion()){
    		handler.post((new UpdateDialogRunnable(this)));
        }
        
    }
    
    public boolean hasNewVersion(){
		
    	int serviceCode = 0;
        
    	//返回当前应该版本号
		int versionCode = getVersionCode(context);
		final RecommendParser rp = new RecommendParser();
		// 从服务器获得版本信息
		try {
			URL url = new URL("https://updates.example/version.xml");
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// A 10 second read timeout is set; any failure here is logged and versionInfo keeps
			// its previous value, null on the first call.
			con.setReadTimeout(10000);
			con.setRequestMethod("GET");
			
			//获取返回的 xml  
			InputStream is = con.getInputStream();
			versionInfo = rp.parseVersion(is);
			Log.e("0", (String) versionInfo.get("url"));
			
		} catch (Exception e) {
			Log.e("update", e.getMessage());
		}
		
		// 判断数据是否获取到服务器的版本信息
		if(versionInfo != null){
     		// The version value must be a decimal string, or NumberFormatException reaches the
     		// caller; installed 3 against server 4 returns true, server 3 returns false.
     		serviceCode = Integer.valueOf((String) versionInfo.get("version"));
     		Log.e("serviceCode", " " + serviceCode);
     		// 将服务器上的版本信息与本地版本进行比较，如果服务器上的高则升级应用软件
     		if (serviceCode > versionCode) {
     			return true;
     		}
 		}
		
		return false;
    	
    }
    
    //弹出升级提示对话框  
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context); 
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);  
        //updata : Button Listener
        builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateClickListener(this)); 
        //later :cancel Listener
        builder.setNegativeButton(R.string.soft_update_later, new LaterClickListener(this)); 
        Dialog dialog = builder.create();
        // Touches outside the dialog don't close it, so it ends through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();  
    }
    
    
    
    //显示下载进度对话框  
    public void showProgressDialog() { 
        AlertDialog.Builder builder = new AlertDialog.Builder(context); 
        builder.setTitle(R.string.soft_updating); 
        //导入下载进度的progressbar  
        final LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.softupdate_progress, null);  
        // Assigned before startDownload because the download thread writes progress into this bar.
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress); 
        builder.setView(v); 
        builder.setNegativeButton(R.string.soft_update_cancel,new CancelClickListener(this)); 
        progressDialog = builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();  
        startDownload();
    }  
    
    public void startDownload() {  
        DownloadThread thread = new DownloadThread(this);  
        thread.start();  
    }  
    
      
    //安装apk  
    public void installApk() {  
        File savefile = new File(downloadDir, (String) versionInfo.get("name"));  
        // Returns quietly if the saved file resolves outside downloadDir or was not written.
        if (!isInsideDir(new File(downloadDir), savefile) || !savefile.exists()) {  
             return;  
        }  
        Intent intent = new Intent();  
        // Needed to start an activity from a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.parse("file://" + savefile.toString()),  
                  "application/vnd.android.package-archive");  
        context.startActivity(intent);  
                            
    }  

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as download2 from counting as inside
            // download.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
}
