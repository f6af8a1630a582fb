package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

/**
 * Message codes: 0 reloads from the current path, 1 updates the action bar, and 2 rereads the path
 * from AppPrefs and reloads. Other codes are only logged.
 */
class ListMessageHandler extends Handler {

    final ThemeListFragment4 fragment;

    ListMessageHandler(ThemeListFragment4 listFragment) {
        fragment = listFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.e("mHandler", "mHandler " + msg.what);
        switch (msg.what) {
            case 0:
                // Clear first because loadThemes appends.
                fragment.themes.clear();
                fragment.loadThemes(fragment.currentPath);
                break;
            case 1:
                ActionBar actionBar = fragment
                        .getActivity().getActionBar();
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setTitle(R.string.app_name);
                break;
            case 2:
                fragment.themes.clear();
                AppPrefs prefs = AppPrefs.getInstance();
                // Code 2 differs from 0 only in picking up a changed stored path.
                fragment.currentPath = prefs.getPath();
                fragment.loadThemes(fragment.currentPath);
                break;
        }
    }
}
