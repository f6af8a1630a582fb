package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.zenlalix.tianlaitheme.data.ThemeJsonCodec;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

/**
 * Edits the theme unpacked in themetemp: its theme.json goes into the global theme map, and saving
 * zips theme.json and images/ into mytheme under the name typed.
 */
public class ThemeEditActivity extends Activity {
	String tempPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tempPath = FileUtils.getExternalFilesPath(getPackageName()).concat("themetemp");
		try {
			TianLaiTheme.setThemeMap(ThemeJsonCodec.fromJson(FileUtils.readFile(tempPath + "/theme.json")));
		} catch (Exception e) {
		}
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ThemeListFragment(), "fragment01");
			ft.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (getFragmentManager().getBackStackEntryCount() > 0)
				getFragmentManager().popBackStack();
			return true;
		case R.id.action_ok:
			// OK saves under the typed name; Cancel leaves without saving.
			EditText editText = new EditText(this);
			new AlertDialog.Builder(this).setTitle(R.string.f_btn_rename).setView(editText)
					.setPositiveButton(R.string.f_btn_ok, new ThemeEditRenameListener(this, editText))
					.setNegativeButton(R.string.f_btn_cancel, new ThemeEditCancelListener(this)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the theme map back to theme.json, then zips it with images/ into mytheme/name; an
	 * existing file is only replaced after confirming.
	 */
	void applyName(String name) {
		File json = new File(tempPath, "theme.json");
		try {
			FileUtils.writeString(ThemeJsonCodec.toJson(TianLaiTheme.getThemeMap()), json.getAbsolutePath());
		} catch (Exception e) {
		}
		File zipFile = new File(FileUtils.getExternalFilesPath(getPackageName()).concat("mytheme"), name);
		FileUtils.ensureDir(zipFile.getParent());
		ThemeEditSaveListener saver = new ThemeEditSaveListener(this, json, new File(tempPath, "images"), zipFile, name, tempPath);
		if (zipFile.exists()) {
			new AlertDialog.Builder(this).setTitle(name + " " + getString(R.string.f_msg_004))
					.setPositiveButton(R.string.f_btn_ok, saver).setNegativeButton(R.string.f_btn_cancel, null).show();
		} else {
			saver.onClick(null, 0);
		}
	}
}
