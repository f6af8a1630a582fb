/*
 * Routes clicks on the theme detail screen by view id. The edit image extracts the current archive
 * into a fresh temp folder and opens the editor with request code 1. The four apply buttons open
 * the apply dialog with indexes 0 to 3. The remaining cases open theme settings or the preview
 * screen, and the preview opens only if the theme version is supported.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlalix.tianlaitheme.ShowActivity;
import com.zenlalix.tianlaitheme.ThemeEditActivity;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class ThemeDetailClickListener implements View.OnClickListener
{
	private final ThemeDetailFragment owner;

	ThemeDetailClickListener(ThemeDetailFragment parent)
	{
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		case R.id.imgEdit:
			String dwPathNoZip = owner.title;
			// The temp folder is deleted and recreated first, so files from a previously extracted
			// theme do not remain alongside the new ones.
			String tempThemePath = FileUtils.getExternalFilesPath(owner.getActivity().getPackageName()).concat("themetemp");
			
			FileUtils.deleteRecursive(new File(tempThemePath));
			FileUtils.ensureDir(tempThemePath);
			
			try{
				ArchiveUtils.extract(dwPathNoZip, tempThemePath);	
			}catch(Exception exg){
				// Second unzip route if the first throws. If both fail, the editor does not open.
				try{
					ArchiveUtils.unzipFile(new File(dwPathNoZip), tempThemePath);
				}catch (Exception exg2){
					owner.showToast(owner.getString(R.string.msg_008));
					return;
				}
			}
			
			Intent intent = new Intent();
			intent.setClass(owner.getActivity(),ThemeEditActivity.class);
			// The fragment's onActivityResult shows the interstitial requested just below, once
			// the editor returns RESULT_OK and ads are enabled.
			owner.startActivityForResult(intent,1);
			if(AppPrefs.getInstance().isADV()){
				ThemeHelper.getInstance().loadInterstitial(owner.getActivity());//请求全屏广告
			}
			
			break;
		case R.id.btnA:
			owner.showApplyDialog(0);
			break;
		case R.id.btnB:
			owner.showApplyDialog(1);
			break;
		case R.id.btnC:
			owner.showApplyDialog(2);
			break;
		case R.id.btnD:
			owner.showApplyDialog(3);
			break;
		case R.id.btnTheme:
			owner.openThemeSettings();
			break;
		case R.id.btnView:
			boolean isCurrentSupport = owner.isThemeVersionSupported();
			
			if (!isCurrentSupport){
				owner.showToast(owner.getString(R.string.msg_009));
				break;
			}
			
			Intent intent1 = new Intent();
			intent1.setClass(owner.getActivity(), ShowActivity.class);
			owner.startActivity(intent1);

			break;

		default:
			break;
		}
		
	}

}
