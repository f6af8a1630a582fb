/*
 * Lists the themes held in TianLaiTheme's theme map, sorted by name and numbered from 1, and tags
 * names found in the item_png string array; tapping a row opens the editor. onCreate loads the
 * starred names and may show tip 2. onCreateView then builds the list and fills it, which relies
 * on onCreate having run first.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.adapter.SearchableListAdapter;
import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.TipDialog;
import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 顯示主題列表，點擊表項可以編輯主題
 */
public class ThemeListFragment extends Fragment {
	com.zenlalix.tianlaitheme.adapter.SearchableListAdapter adapter;
	
	private ListView listView;
	
	private String[] starredNames;
	
	private void loadThemes(){
		// When the map is null, no rows are added and the list stays empty.
		if (TianLaiTheme.getThemeMap() != null) {
			// Convert it to a list and sort it
			List<Map.Entry> themeList = new ArrayList<Map.Entry>(
					TianLaiTheme.getThemeMap().entrySet());
			Collections.sort(themeList,
					new EntryKeyComparator(this));

			int index = 1;
			for (Map.Entry entry : themeList) {
				Object k = entry.getKey();
				Object v = entry.getValue();

				ThemeItem item = new ThemeItem();
				item.index = index;
				item.name = k.toString();
				
				// A name that matches any entry in starredNames is tagged "stricks"; the loop
				// stops at the first match, so a duplicate entry changes nothing.
				for(String name: starredNames){
					if(k.toString().equals(name)){
						item.tag = "stricks";
						break;
					}
				}
				adapter.addItem(item);

				index++;
			}
		}
	}
	
    private ActionBar getToolbar(){
        return  getActivity().getActionBar();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
    	View v = inflater.inflate(R.layout.fragment_main, container, false);

        if (AppPrefs.getInstance().isADV()) {
        	ThemeHelper.showAd(getActivity(), v);
        }

        LinearLayout searchView = (LinearLayout)v.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);
        
        listView = (ListView)v.findViewById(R.id.listData);
        
        adapter = new SearchableListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        
        listView.setOnItemClickListener(new ThemeItemClickListener(this));
          
        loadThemes();

        return v;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be loaded here, before onCreateView calls loadThemes, which iterates this array.
        starredNames = getResources().getStringArray(R.array.item_png);
        
        // Tip 2 is shown only while AppPrefs reports it as not yet shown.
        if(!AppPrefs.getInstance().isTipShown(2)){
        	TipDialog tipDialog = new TipDialog(getActivity());
        	tipDialog.setTip(2);
        	tipDialog.show();
        }
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	
        // No up arrow on this screen, unlike ThemeApkFragment.
        getToolbar().setDisplayHomeAsUpEnabled(false);
        getToolbar().setTitle(R.string.action_edit);
    }
}
