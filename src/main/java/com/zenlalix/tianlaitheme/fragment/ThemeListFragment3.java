/*
 * Lists the theme archives in a local folder, sorted by date, and reloads the list on request.
 * onCreate picks the folder from saved state or the default mytheme folder, and registers a
 * receiver for the main-view broadcast using this fragment's handler. onCreateView builds the
 * list, adapter and item listeners, then loads the folder. ThemeListHandler2 reloads on message 0
 * and resets the action bar on message 1. onDestroy unregisters the receiver.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.adapter.FileItemComparator;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.adapter.SortType;
import com.zenlalix.tianlaitheme.adapter.ThemeAdapter2;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.service.ThemeReceiver;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

/**
 * 主题列表界面
 * 
 * 
 */
public class ThemeListFragment3 extends BaseFragment {

	public ThemeListFragment3()
	{
		
	}


	ListView themeList;
	private ThemeReceiver receiver;

	private Handler handler = new ThemeListHandler2(this);
	ThemeAdapter2 themeAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new ThemeItemClickListener3(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ShowItemLongClickListener(this);
	/**
	 * The folder being listed; it is saved as currentpath so a re-created fragment lists the same
	 * folder.
	 */
	String currentPath;
	int selectedPosition;

	int pendingPosition;

	/**
	 * Offers rename and delete for the item at position; the chosen index and position go to
	 * ThemeActionClickListener.
	 */
	void showItemMenu(int position){
		String[] items = new String[]{
				getString(R.string.f_btn_rename),
				getString(R.string.f_btn_del)
		};

    	AlertDialog.Builder menu = new AlertDialog.Builder(getActivity());

    	menu.setTitle(R.string.f_action);

    	menu.setItems(items, new ThemeActionClickListener(this, position));      				
    	menu.show();
		

	}



	/**
	 * 装入列表数据
	 */

	void loadThemes(String path){
		// Clears the inherited themes list first, so each call replaces the entries rather than
		// appending. A file is kept only if it passes both checks and converts to a non-null item;
		// a missing folder leaves the list empty.
		themes.clear();

		File folder = new File(path);
		File[] files = folder.listFiles();
		FileItem item;
		if (folder.exists()){
		    for (File f:files){
		    	String filename = f.getAbsolutePath();
		        if (FileUtils.isAccepted(filename) && FileUtils.isSupported(filename))
		        {
		        	item = FileUtils.toFileItem(f, false);
		            if (item != null)
		                themes.add(item);
		        }
		    }
		}
		
		FileItemComparator filter = new FileItemComparator();
		filter.setSortType(SortType.date);
		sortThemes(filter);

		setEmptyViewVisible(themes.size() == 0);	    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
	    rootView = inflater.inflate(R.layout.fragment_mainview,
				container, false);
	    

	    ((ImageView)rootView.findViewById(R.id.imgEdit)).setOnClickListener(new NoopClickListener(this));


	    themeList = (ListView)rootView.findViewById(R.id.listView);
	    themeList.setOnItemClickListener(itemClickListener);
	    themeList.setOnItemLongClickListener(itemLongClickListener);
		themeAdapter = new ThemeAdapter2(getActivity(), themes);
		themeList.setAdapter(themeAdapter);		
	    
	    // Loads only after the adapter is attached and once onCreate has set currentPath.
	    loadThemes(currentPath);

		return rootView;
	}	

	/**
	 * 刷新列表
	 */
	@Override
	public void refreshAdapter(){
		// Posting lets the refresh run on the handler's thread rather than the caller's.
		handler.post(new ShowListRefreshRunnable(this));
		
	}
	



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try{
			ActionBar actionBar = getActivity().getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.app_name);
			
			// Registered here and unregistered in onDestroy().
			receiver = new ThemeReceiver(handler);
			
			// This is the same action that ThemeCopyDoneRunnable broadcasts after a copy, so a
			// finished copy is delivered to this fragment's receiver.
			IntentFilter filter = new IntentFilter("com.zenlalix.tianlaitheme.mainview");
			getActivity().registerReceiver(receiver, filter);
	
			if (savedInstanceState == null){
				currentPath = FileUtils.getExternalFilesPath(getActivity().getPackageName()).concat("mytheme");
			}else{
				currentPath = savedInstanceState.getString("currentpath");
			}
			
			setHasOptionsMenu(true);
		}catch(Exception ex){
			// If setup fails, the default folder is still chosen so onCreateView has a path to
			// load.
			currentPath = FileUtils.getExternalFilesPath(getActivity().getPackageName()).concat("mytheme");			
		}

	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			FragmentManager fm = getFragmentManager();
			// Pops only when the back stack has entries, then sends message 1 so the handler
			// restores the list's action bar title.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				handler.sendEmptyMessage(1);	
			}
			break;
		default:
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onStart() {
		super.onStart();

	}


	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("currentpath", currentPath);
	}

	@Override
	public void onDestroy() {
		// The receiver is null if onCreate failed before creating it, in which case nothing was
		// registered.
		if (this.receiver != null)
			getActivity().unregisterReceiver(this.receiver);
		super.onDestroy();

	}
	
	
}
