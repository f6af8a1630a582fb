/*
 * Shows the accepted files of one directory at a time and lets the user move into, up from and
 * back through folders. Moving into or up from a folder saves a PathHistoryEntry, clears items and
 * calls loadDirectory for the new currentPath. The back key pops that history and restores the
 * scroll row. Taps and long presses go through handleItemClick, which either enters a folder or
 * opens FileActionListener's menu. currentPath survives recreation through the saved-state key
 * "currentpath".
 */
package com.zenlalix.tianlaitheme.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.adapter.FileItemComparator;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.adapter.FileListAdapter;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.adapter.SortType;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.util.ArrayList;

public class FileBrowserFragment extends BaseFragment {
	ListView fileList;
	TextView pathView;
	FileListAdapter adapter;

	String currentPath;
	/**
	 * items is the same list object as the inherited themes field, so the adapter and the listener
	 * classes in this package all read and change one shared list.
	 */
	ArrayList items = themes;
	
	/**
	 * Places to return to, newest last; the back key takes from the end.
	 */
	public ArrayList<PathHistoryEntry> history = new ArrayList<PathHistoryEntry>();
	
	private Activity activity;
	/**
	 * Created with the fragment, so posted work runs on the thread that created it.
	 */
	private Handler handler = new Handler();

	/**
	 * isClick is true for a tap and false for a long press. A long press, or a tap on a file,
	 * opens the action menu instead of navigating.
	 */
	void handleItemClick(int pos, boolean isClick) {

		final FileItem item = (FileItem) items.get(pos);
		final File rf = new File(item.path);

		if (rf.isDirectory() && isClick) {
			currentPath = item.path;
			pathView.setText(currentPath);

			// Records the directory being left and its first visible row, so back can restore
			// both.
			history.add(new PathHistoryEntry(this,rf.getParent(),
				    fileList.getFirstVisiblePosition()));
			items.clear();
			loadDirectory(currentPath);
		} else {

			// The order of these labels fixes the indexes FileActionListener switches on, cases 0
			// to 3.
			String[] operations = { getString(R.string.btn_003),
					getString(R.string.btn_002), getString(R.string.f_btn_rename),
					getString(R.string.f_btn_del) };

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(R.string.f_action);
			builder.setItems(operations, new FileActionListener(this,pos,rf,item));
			builder.show();
		}
	}

	
	
	/**
	 * load directory contents
	 */
	void loadDirectory(String path) {
		// Appends to items without clearing, so every caller clears first. A missing directory
		// leaves items and the empty view as they were.
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			FileItem item;
			// listFiles returns null when the path cannot be listed as a directory; then nothing
			// is added.
			if (files != null) {
				for (File file : files) {
					String absPath = file.getAbsolutePath();
					// An entry must pass both FileUtils checks, and a null conversion is skipped.
					if (FileUtils.isAccepted(absPath)&&FileUtils.isValid(absPath)) {
						item = FileUtils.toFileItem(file,false);
						if(item!=null)
							items.add(item);
					}
				}
			}
			
			
			// After each load the entries are sorted by the globally chosen SortType, then the
			// empty view shows if nothing passed the filters.
			FileItemComparator ff = new FileItemComparator();
			ff.setSortType(SortType.type);
			sortThemes(ff);

			this.setEmptyViewVisible(items.size() == 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_fileview,
				container, false);
		
		
		
		((ImageView)rootView.findViewById(R.id.imgEdit)).setOnClickListener(new EditClickListener(this));
		
		ImageView upLevel = (ImageView)rootView.findViewById(R.id.path_pane_up_level);
		upLevel.setOnClickListener(new UpLevelClickListener(this));
		
		pathView = (TextView) rootView.findViewById(R.id.current_path_view);
		
		
		
		fileList = (ListView) rootView.findViewById(R.id.file_path_list);
		fileList.setOnItemClickListener(this.itemClickListener);
		fileList.setOnItemLongClickListener(this.itemLongClickListener);

		
		

		// The adapter wraps the shared items list, so later edits need notifyDataSetChanged.
		adapter = new FileListAdapter(getActivity(), items);
		fileList.setAdapter(adapter);
		
		
		// currentPath was set in onCreate, which runs before this view is built.
		pathView.setText(currentPath);
		items.clear();
		loadDirectory(currentPath);
		
		if(AppPrefs.getInstance().isADV()){
			ThemeHelper.showAd(this.getActivity(), rootView);
		}

		return rootView;
	}
	
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener2(this);

	@Override
	public void refreshAdapter() {
		// Posting makes the notify run on the handler's thread rather than the caller's.
		handler.post(new RefreshAdapterRunnable(this));
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start uses the preferred start path; after recreation the path written by
		// onSaveInstanceState is restored.
		if (savedInstanceState==null) {
			currentPath = AppPrefs.getInstance().getStartPath();
		}else{
			currentPath = savedInstanceState.getString("currentpath");
		}
		
	}

	@SuppressLint({ "NewApi", "NewApi" })
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes first to the fragment back stack, then to folder history, and finishes the
		// activity when history is empty. True is returned for every key, so all keys count as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fm = getFragmentManager();

			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			} else {

				if (history.size() == 0) {
					getActivity().finish();
				} else {
					try {
						// E.g. with history [/sdcard, /sdcard/themes] this reloads /sdcard/themes,
						// scrolls to its saved row, then drops that entry.
						currentPath = history.get(history.size() - 1).path;
						pathView.setText(currentPath);
						items.clear();
						loadDirectory(currentPath);
						
						// deferNotifyDataSetChanged is only available from API 14.
						if (Build.VERSION.SDK_INT >= 14) {
							fileList.deferNotifyDataSetChanged();
						}
						adapter.notifyDataSetChanged();
						fileList.requestFocusFromTouch();
						fileList.setSelection(history.get(history.size() - 1).scrollPosition);
						history.remove(history.size() - 1);
					} catch (Exception ex) {
					}
				}
				
			}
			

		}

		return true;
	}
	
	

	
	 @Override
	 public void onSaveInstanceState(Bundle savedInstanceState) {
		 savedInstanceState.putString("currentpath", currentPath);
	      
	        
	        // Always call the superclass so it can save the view hierarchy state
	        super.onSaveInstanceState(savedInstanceState);
	 }
	 
	 
	 @Override
		public void onStart() {
			super.onStart();
			
			
			// Each time the fragment starts, it resets the action bar title and hides the up
			// arrow.
			ActionBar bar = getActivity().getActionBar();
			bar.setDisplayHomeAsUpEnabled(false);
			bar.setDisplayShowHomeEnabled(true);
			bar.setTitle(R.string.action_sd);
		}
	

}
