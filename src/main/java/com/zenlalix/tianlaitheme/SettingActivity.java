/*
 * Preference screen from res/xml/setting.xml on which this activity handles four entries. Clearing
 * the cache and checking for updates each start a new thread, and the two folder entries open
 * FolderActivity for a result. The request code doubles as the index into FOLDER_KEYS, so the
 * picked path is saved under the key that was clicked, and a broadcast then asks the main view to
 * reload.
 */
package com.zenlalix.tianlaitheme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zenlalix.tianlaitheme2.R;

/**
 * The preferences AppPrefs reads (res/xml/setting.xml); the two folders are picked with
 * FolderActivity, clearing the cache and checking for an update run on their own threads.
 */
public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	Handler handler = new Handler();

	/**
	 * Indexed by request code: 0 saves to themepath and 1 to startpath, matching the codes chosen
	 * in onPreferenceClick.
	 */
	private static final String[] FOLDER_KEYS = { "themepath", "startpath" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		// Each key must exist in setting.xml, since the listener is set on the lookup result
		// directly.
		for (String key : new String[] { "themepath", "startpath", "clearcache", "checkupdate" })
			findPreference(key).setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if (key.equals("clearcache"))
			new Thread(new InitPackageRunnable(this)).start();
		else if (key.equals("checkupdate"))
			new Thread(new ShowDialogRunnable(this)).start();
		else
			startActivityForResult(new Intent(this, FolderActivity.class), key.equals("themepath") ? 0 : 1);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, such as pressing back in FolderActivity, changes nothing.
		if (resultCode != RESULT_OK) return;
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString(FOLDER_KEYS[requestCode], data.getStringExtra("path")).apply();
		// ThemeListFragment4 rereads the theme folder on message 2.
		sendBroadcast(new Intent("com.zenlalix.tianlaitheme.mainview").putExtra("msg", 2));
	}
}
