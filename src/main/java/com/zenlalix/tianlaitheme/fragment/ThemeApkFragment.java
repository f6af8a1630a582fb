/*
 * Shows a paged list of forum topics. Each onLoad from the PullableListView starts a worker thread
 * that downloads the current page. Parse tasks posted to handler then add rows to the adapter and
 * record totalPages, before a final task ends loading and may advance currentPage. currentPage and
 * totalPages are read on the worker thread and written on the handler's thread. Tapping a row
 * opens its topic url in whatever activity handles it.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.ThemeActivity;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.adapter.ThemeListAdapter;
import com.zenlalix.tianlaitheme.files.HttpUtil;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.OnLoadListener;
import com.zenlalix.tianlaitheme.widget.PullableListView;
import com.zenlalix.tianlaitheme2.R;

import java.lang.reflect.Field;

public class ThemeApkFragment extends Fragment implements OnLoadListener {
	/**
	 * The 1-based number given to the next parsed topic; it keeps counting across pages.
	 */
	int topicIndex;
	
	private PullableListView listView;
	
	com.zenlalix.tianlaitheme.adapter.ThemeListAdapter adapter;
	
	int currentPage;
	int totalPages;
	
	private Thread loadThread;
	Handler handler = new Handler();
	
	private AdapterView.OnItemClickListener itemClickListener = new ApkItemClickListener(this);

	/**
	 * Needs adapter already assigned, since it clears it first.
	 */
	private void resetPaging(){
		adapter.clear();
		adapter.notifyDataSetChanged();
		topicIndex = 1;	//reset item index
		currentPage = 1;
	}

	private ActionBar getToolbar(){
		return  getActivity().getActionBar();
	}
	
	void loadPage(int page){		
		// %s takes the page number, so page 2 gives the URL of the forum's second page.
		String url = "https://apk.tw/forum-543-%s.html";
		
	
		try {
			String result = HttpUtil.getHtml(
					String.format(url, page),
					"UTF-8");
			// Both parse tasks run on the handler's thread in posting order, so rows are added
			// before totalPages is updated; on any exception, nothing is posted for this page.
			handler.post(new ParseTopicsRunnable(this, result));
	    	handler.post(new ParsePageCountRunnable(this, result));
		} catch (Exception e) {
		}		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
    	View v = inflater.inflate(R.layout.fragment_main, container, false);
        LinearLayout searchView = (LinearLayout)v.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);
        
        listView = (PullableListView)v.findViewById(R.id.pullData);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnLoadListener(this);
        
        adapter = new ThemeListAdapter(getActivity());
        // Rows show thumbnails only when the APK thumbnail preference is on.
        adapter.setDisplayMode(AppPrefs.getInstance().isAPKThumbnail()? View.VISIBLE: View.GONE);
        listView.setAdapter(adapter);        
        // Runs after setAdapter, so the new adapter starts empty and paging starts at page 1.
        resetPaging();

        if (AppPrefs.getInstance().isADV()) {
        	ThemeHelper.showAd(getActivity(), v);
        }
        
        return v;
    }

	public void disablePermanentMenuKey() {
	    try {
	        ViewConfiguration config = ViewConfiguration.get(getActivity());
	        // Clears ViewConfiguration's private sHasPermanentMenuKey flag by reflection; if the
	        // field cannot be found or set, the stack trace is printed and nothing else changes.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        menuKeyField.setAccessible(true);
	        menuKeyField.setBoolean(config, false);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setHasOptionsMenu(true);
        
        disablePermanentMenuKey();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);
    	// Of the four menu items, only action_sd stays visible on this screen.
    	menu.findItem(R.id.action_disc).setVisible(false);
    	menu.findItem(R.id.action_apk).setVisible(false);
    	menu.findItem(R.id.action_kikinote).setVisible(false);
    	menu.findItem(R.id.action_sd).setVisible(true);
   }

	@Override
	public void onLoad(PullableListView listView) {
		
 		// Each pull starts a new thread; loadThread keeps only the latest one.
 		loadThread = new Thread(new ApkLoadRunnable(this, listView));
		loadThread.start();
	}
	
    @Override
    public void onStart() {
        super.onStart();
        
        getToolbar().setDisplayShowTitleEnabled(true);
        getToolbar().setDisplayHomeAsUpEnabled(true);
        getToolbar().setHomeButtonEnabled(true);
        getToolbar().setTitle(R.string.action_apk);
        
        // ThemeActivity.initImageLoader runs only while the image loader is not initialised.
        if (!ImageLoader.getInstance().isInited()) {
        	Log.e("ThemeAPKFragment", "initImageLoader");
        	ThemeActivity.initImageLoader(); 
        }
    }
}
