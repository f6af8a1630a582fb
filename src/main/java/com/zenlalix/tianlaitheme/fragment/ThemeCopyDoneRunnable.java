/*
 * Runs on the detail fragment's handler after a successful theme copy: it toasts the theme name,
 * opens theme settings, broadcasts the main-view action with action 0, and then refreshes the
 * applied-theme label.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.zenlalix.tianlaitheme2.R;

class ThemeCopyDoneRunnable implements Runnable
{
  final ThemeCopyTask task;

  ThemeCopyDoneRunnable(ThemeCopyTask taskIn)
  {
    task = taskIn;
  }
  
	@Override
	public void run() {
    	Toast toast = Toast.makeText(task.owner.getActivity(), task.owner.getString(R.string.dlg_003, task.theme.name), Toast.LENGTH_LONG);
        toast.show();
        
        task.owner.openThemeSettings();
        Intent intent = new Intent("com.zenlalix.tianlaitheme.mainview");
        intent.putExtra("action", 0);
        task.owner.getActivity().sendBroadcast(intent);

        task.owner.updateApplyStatus();
	}

}
