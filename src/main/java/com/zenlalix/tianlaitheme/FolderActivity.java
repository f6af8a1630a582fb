/*
 * Screen that lists, in sorted order, the entries of currentPath accepted by
 * FolderDirectoryFilter, with the path shown above the list. OK hands that path back to the
 * caller. paths and names are parallel lists that loadFolder fills together. names backs the
 * ArrayAdapter, so every refill ends in notifyDataSetChanged. The New button opens a dialog whose
 * text goes to FolderCreateDirectoryListener, and item clicks and long clicks go to their own
 * listener classes.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder chooser: lists the sub-folders of the current path; OK returns that path as extra "path".
 */
public class FolderActivity extends Activity implements View.OnClickListener {
	/**
	 * Starts as the external storage root with a trailing separator; this is the value OK returns
	 * unless something changes it.
	 */
	String currentPath = StoragePaths.externalPath + File.separator;
	ArrayList<String> paths = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	TextView pathView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder);
		pathView = (TextView) findViewById(R.id.current_path_view);
		pathView.setText(currentPath);
		ListView list = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new FolderItemClickListener(this));
		list.setOnItemLongClickListener(new FolderItemLongClickListener(this));
		findViewById(R.id.btnNew).setOnClickListener(this);
		findViewById(R.id.btnOk).setOnClickListener(this);
		// Runs last because loadFolder notifies the adapter, which must already exist.
		loadFolder(currentPath);
	}

	void loadFolder(String path) {
		paths.clear();
		names.clear();
		// listFiles gives null when the path is not a readable folder; both lists then stay empty
		// and the screen shows no entries.
		File[] dirs = new File(path).listFiles(new FolderDirectoryFilter(this));
		if (dirs != null) {
			// Files sort by path string, so uppercase comes before lowercase on a case-sensitive
			// file system, e.g. "Zed" before "apple".
			Arrays.sort(dirs);
			for (File dir : dirs) {
				paths.add(dir.getPath());
				names.add(dir.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnOk) {
			setResult(RESULT_OK, new Intent().putExtra("path", currentPath));
			finish();
		} else {
			// Any click other than OK is taken as the New button, the only other view wired to
			// this listener.
			EditText editText = new EditText(this);
			new AlertDialog.Builder(this).setTitle(R.string.f_new).setView(editText)
					.setPositiveButton(R.string.f_btn_ok, new FolderCreateDirectoryListener(this, editText))
					.setNegativeButton(R.string.f_btn_cancel, null).show();
		}
	}
}
