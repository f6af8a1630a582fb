/*
 * Shows the details of one theme archive and lets the user apply, edit or preview it. onCreate
 * reads the archive path, file size and names from the arguments or the saved state, builds the
 * view-setter config, and loads the archive's json entries into the global theme map, which
 * onDestroy clears. onCreateView binds the buttons to one shared click listener and fills in the
 * name, version, author and splash preview. Applying runs from showApplyDialog through
 * ThemeApplyListener to startCopy and ThemeCopyTask. The task's done runnable runs on this
 * fragment's handler and calls updateApplyStatus.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.data.ThemeJsonCodec;
import com.zenlalix.tianlaitheme.data.ThemeViewSetter;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;
import com.zenlalix.tianlaitheme.widget.TipDialog;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 主题详细界面
 * 
 */
public class ThemeDetailFragment extends BaseFragment2 {

	/**
	 * Raw theme name; the name label shows the stored display name for it when one exists.
	 */
	private String themeName;
	private String author;
	private String picUrl;
	
	/**
	 * Size in bytes of the theme archive; updateApplyStatus compares theme folder files against it
	 * to decide which theme counts as applied.
	 */
	private long fileSize;
	private View rootView;


    private View.OnClickListener clickListener;
    
    /**
     * Created with the fragment, so it is bound to the looper of the constructing thread;
     * ThemeCopyTask posts its completion runnable here.
     */
    Handler handler = new Handler();
		
	public ThemeDetailFragment(){
        clickListener = new ThemeDetailClickListener(this);

        
	}
	
    /**
     * Scans the folder of every registered theme and sets the applied label to the name of a theme
     * whose folder holds a file exactly fileSize bytes long. The break leaves only the inner loop,
     * so when several themes match, the last one in registry order wins. Missing folders are
     * created, and any exception leaves the label as it was.
     */
    final void updateApplyStatus(){
        try{
            ThemeItem[] themes = ThemeItemRegistry.getInstance().getItems();
            String parentPath = getActivity().getExternalCacheDir().getParentFile().getParent();

            for (int i = 0; i < themes.length; i++) {
            	
            	ThemeItem theme = themes[i];
                // For a cache dir of /sdcard/Android/data/pkg/cache the parent path is
                // /sdcard/Android/data, followed by the fixed app path, theme and the theme's
                // folderName.
                String themeFolderPath = parentPath.concat("/jp.naver.line.android/theme/" + theme.folderName);
                File themeFolder = new File(themeFolderPath);
                FileUtils.ensureDir(themeFolder.getAbsolutePath());
                File[] themeFiles = themeFolder.listFiles();
                for (File f:themeFiles){
                    if (f.length() == fileSize){
                        TextView txt = (TextView)rootView.findViewById(R.id.txtapply);
                        txt.setText(theme.name);
                        break;
                    }
                }
            }


            

        }catch(Exception ex){
        }
    }
    
    /**
     * With a network connection, the dialog only offers to open wireless settings. The apply
     * dialog, which names the theme at index and is wired to ThemeApplyListener, appears only
     * while offline.
     */
    void showApplyDialog(final int index){
        if (isNetworkConnected(getActivity())){
        	new AlertDialog.Builder(getActivity())
        	.setTitle(R.string.dlg_007)
        	.setMessage(R.string.msg_036)
        	.setPositiveButton(R.string.f_btn_ok, new ThemeDetailConfirmListener(this))
        	.setNegativeButton(R.string.f_btn_cancel, null)
        	.show().show();
        }

        if (!isNetworkConnected(getActivity())){
        	new AlertDialog.Builder(getActivity())
        	.setTitle(R.string.dlg_007)
        	.setMessage(
        			String.format(getString(R.string.msg_037), 
        					ThemeItemRegistry.getInstance().getItems()[index].name))
        	.setPositiveButton(R.string.f_btn_ok, new ThemeApplyListener(this, index))
        	.setNegativeButton(R.string.f_btn_cancel, null)
        	.show()
        	.show();        	
        }
    }
    
    /**
     * The archive path in title is the task's only parameter; ThemeCopyTask checks that it exists
     * before copying.
     */
    void startCopy(final int index){
    	new ThemeCopyTask(this, index)
            .execute(new String[] {
            		title
            		});             
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_show,
				container, false);

		Button btn = (Button)rootView.findViewById(R.id.btnA);
		btn.setOnClickListener(clickListener);
		btn = (Button)rootView.findViewById(R.id.btnB);
		btn.setOnClickListener(clickListener);
		btn = (Button)rootView.findViewById(R.id.btnC);
		btn.setOnClickListener(clickListener);
		btn = (Button)rootView.findViewById(R.id.btnD);
		btn.setOnClickListener(clickListener);		
		btn = (Button)rootView.findViewById(R.id.btnView);
		btn.setOnClickListener(clickListener);
		btn = (Button)rootView.findViewById(R.id.btnSource);
		btn.setOnClickListener(clickListener);
		btn = (Button)rootView.findViewById(R.id.btnTheme);
		btn.setOnClickListener(clickListener);


		TextView txt = (TextView)rootView.findViewById(R.id.txtname);


		// Falls back to the raw themeName when the prefs return an empty string for it.
		txt.setText(ThemeInfoPrefs.getInstance().getThemeName(themeName).equals("") ? themeName : ThemeInfoPrefs.getInstance().getThemeName(themeName) );


		ImageView img = config.findImageView(rootView, R.id.imgDw);
		img.setImageResource(R.drawable.ic_download_notuse);


		img = config.findImageView(rootView, R.id.imgEdit);
		img.setVisibility(View.VISIBLE);
		img.setOnClickListener(clickListener);
		
        // Must run after rootView is assigned, since updateApplyStatus looks up the applied label
        // through it.
        updateApplyStatus();

        if (AppPrefs.getInstance().isADV()){
			ThemeHelper.loadBannerIntoWithSize(getActivity(), rootView, AdSize.SMART_BANNER);
        }

        txt = config.findTextView(rootView, R.id.txtversion);
		txt.setText(config.getString("manifest", "themeVersion"));
		
		txt = config.findTextView(rootView, R.id.txtauthor);
		txt.setText(config.getString("manifest", "provider", "name"));

		// A picture stored for the archive's file name takes precedence; otherwise the preview is
		// built from the splash section of the theme config.
		File zipFile = new File(title);
		String newPicPath = ThemeInfoPrefs.getInstance().getThemePic(zipFile.getName());
		if (!"".equals(newPicPath)){
			ImageLoader.getInstance().displayImage(newPicPath, (ImageView)rootView.findViewById(R.id.img_img));
		}else{
			String top = "";
			String gravity = "";
			try{
				// The colour string goes through Color.parseColor, so a value it cannot parse
				// throws into the two-image fallback below.
				if (config.hasSection("splash", "background.color")){
					FrameLayout flo = config.findFrameLayout(rootView, R.id.splash_color);
					flo.setBackgroundColor(Color.parseColor(
							config.getString("splash", "background.color")));
				}			
				
				// 加载背景图
				String temp = config.getString("splash", "background.image");
				temp = config.getString("splash", "splash.background.image", "normal");
				top = config.getString("splash", "splash.background.image", "top");
				gravity = config.getString("splash", "splash.background.image", "gravity");
				
				// A normal background image fills the whole frame and ends view creation here.
				if (temp != null && !"".equals(temp)){
					Drawable dw = config.loadDrawable(temp);
					img = config.findImageView(rootView, R.id.img_img);
					img.setImageDrawable(dw);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					img.setLayoutParams(params);
					return rootView;
				}

				// Without a normal image, the top image is read from images/ inside the archive
				// and placed at content width with the named gravity.
				if (temp == null || "".equals(temp))
					temp = top;
				Drawable dw = Drawable.createFromStream(
						ArchiveUtils.openEntry(title, "images/".concat(temp)),
						null);
				img = config.findImageView(rootView, R.id.img_img);
				img.setImageDrawable(dw);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, config.getGravityFromName(gravity));
				img.setLayoutParams(params);
				
			}catch (Exception e){
				try{
					// Fallback for top and gravity holding two comma-separated values. For
					// example, with top a.png,b.png the first image goes to img_img at full width
					// and the second to img_logo at full height, which is then made visible. Any
					// failure in this fallback is ignored.
					String[] tops = top.split(",");
					String[] gravities = gravity.split(",");
					Drawable dw = Drawable.createFromStream(
							ArchiveUtils.openEntry(title, "images/".concat(tops[0])),
							null);
					Drawable dw0 = Drawable.createFromStream(
							ArchiveUtils.openEntry(title, "images/".concat(tops[1])),
							null);
					img = config.findImageView(rootView, R.id.img_img);
					img.setImageDrawable(dw);

					img = config.findImageView(rootView, R.id.img_logo);
					img.setImageDrawable(dw0);					
					
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, config.getGravityFromName(gravities[0]));
					img = config.findImageView(rootView, R.id.img_img);
					img.setLayoutParams(params);
					
					params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, config.getGravityFromName(gravities[1]));
					img = config.findImageView(rootView, R.id.img_logo);
					img.setLayoutParams(params);
					img.setVisibility(View.VISIBLE);
				}catch (Exception e2){

				}
			}
		}

		return rootView;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult",requestCode+" " +resultCode );

			try{
			
				// The interstitial is shown only when ads are enabled and the returned result is
				// RESULT_OK; any error is ignored.
				if(AppPrefs.getInstance().isADV()){
					getActivity();
					switch(resultCode){
					case Activity.RESULT_OK:
		
						ThemeHelper.getInstance().showInterstitial();
			
						break;
					}
				}
			
			}catch(Exception ex){}
	    
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		try{
			// A fresh creation reads the arguments; a re-creation reads the same keys from the
			// state written by onSaveInstanceState.
			if (savedInstanceState == null){
				themeName = getArguments().getString("name");
				author = getArguments().getString("author");
				picUrl = getArguments().getString("picurl");
				
				title = getArguments().getString("dwurl");
				fileSize = getArguments().getLong("filesize");
			}else{
				themeName = savedInstanceState.getString("name");
				author = savedInstanceState.getString("author");
				picUrl = savedInstanceState.getString("picurl");
				
				title = savedInstanceState.getString("dwurl");
				fileSize = savedInstanceState.getLong("filesize");
			}
	
			ActionBar actionBar = getActivity().getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.action_explain);
			config = new ThemeViewSetter(getActivity());
		}catch(Exception ex){
			// Any failure above, such as missing arguments or a missing action bar, finishes the
			// hosting activity.
			getActivity().finish();
		}
		
		//加载json文件
		try{
			// Every entry whose name contains json is parsed into the global theme map, so with
			// several entries the last one wins. onDestroy() clears the map again.
			File file=new File(this.title);
			// A failure on any entry stops the loop and leaves the map as the earlier entries set
			// it.
			ArrayList<String> filenames= ArchiveUtils.listEntries(file);
			 for (String temp:filenames){
				 if(temp.contains("json")){
					 String content= FileUtils.readStream(ArchiveUtils.openEntry(title, temp));
					 Map<String, Object> map= ThemeJsonCodec.fromJson(content);
					 TianLaiTheme.setThemeMap(map);
				 }
			 }
		}catch(Exception ex){}
		
		setHasOptionsMenu(true);
		
		try{
			// The tip dialog with id 3 is shown whenever the prefs do not record it as shown;
			// errors are ignored.
			if(!AppPrefs.getInstance().isTipShown(3)){
				TipDialog tipDialog=new TipDialog(getActivity());
				tipDialog.setTip(3);
				tipDialog.show();
			}
		}catch(Exception ex){
			
		}
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys match the ones read in onCreate, so a re-created fragment shows the same
		// theme.
		outState.putString("name", themeName);
		outState.putString("author", author);
		outState.putString("picurl", picUrl);
		
		outState.putString("dwurl", title);
		outState.putLong("filesize", fileSize);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TianLaiTheme.setThemeMap(null);
	}



}
