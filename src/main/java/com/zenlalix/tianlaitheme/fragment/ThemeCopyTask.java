/*
 * Copies a downloaded theme archive over the files of one theme folder. The constructor fixes the
 * target theme by registry index. doInBackground only checks that the path given as the first
 * parameter exists. onPostExecute then does the copy on the UI thread, toasting when the folder is
 * empty or the copy fails, and posting ThemeCopyDoneRunnable on success.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

public class ThemeCopyTask extends AsyncTask<String, Void, File>{
	
	final ThemeDetailFragment owner;
    ThemeItem theme;
    
    public ThemeCopyTask(ThemeDetailFragment owner, int position){
    	this.owner = owner;
		theme = ThemeItemRegistry.getInstance().getItems()[position];
    }
    
    /**
     * Returns null when the path does not exist; only params[0] is read.
     */
    protected File resolveSourceFile(String ... params){
    	String dwpath = params[0];
    	File dwfile = new File(dwpath);
    	
    	if (!dwfile.exists())
    		return null;
    	
    	return dwfile;    	
    }
    
    protected void copyThemeFiles(File sourceFile){
        try{
            // The parent path is two levels above this app's external cache directory: a cache dir
            // of /x/data/pkg/cache gives /x/data.
            String parentPath = owner.getActivity().getExternalCacheDir().getParentFile().getParent();
            String themeFolderPath = parentPath.concat("/jp.naver.line.android/theme/" + theme.folderName);
            File themeFolder = new File(themeFolderPath);
            FileUtils.ensureDir(themeFolder.getAbsolutePath());
            File[] themeFiles = themeFolder.listFiles();
            // An empty folder means there is nothing to overwrite, so the done runnable is not
            // posted.
            if (themeFiles.length == 0){
            	owner.showToastWithDuration(owner.getString(R.string.dlg_006), Toast.LENGTH_LONG);
            }else{
                for (File f:themeFiles){
                	FileUtils.copyFile(sourceFile, f);
                }
                
                owner.handler.post(new ThemeCopyDoneRunnable(this));
            }
        }catch(Exception ex){
            owner.showToastWithDuration(owner.getString(R.string.msg_005), Toast.LENGTH_LONG);
        }    	
    }
    
    @Override
    protected File doInBackground(String... params) {
        return resolveSourceFile(params);
    }

    @Override
    protected void onPostExecute(File result) {
    	copyThemeFiles(result);
    }
    
}
