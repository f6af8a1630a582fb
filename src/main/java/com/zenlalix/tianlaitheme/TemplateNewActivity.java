/*
 * Second template screen: a ListView over an empty TemplateListAdapter with a DownloadDialog,
 * filled by TemplateLoadTask.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.adapter.TemplateListAdapter;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.widget.DownloadDialog;

import java.util.ArrayList;

/**
 * Template list loaded by TemplateLoadTask; downloads go into the mytpl store.
 */
public class TemplateNewActivity extends Activity {
    TemplateListAdapter adapter;

    /**
     * Each call builds a new ThemeCacheDir over the same "/mytpl" name that TemplateActivity uses.
     */
    ThemeCacheDir getFileStore() {
        return new ThemeCacheDir(this, "/mytpl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new TemplateListAdapter(this, new ArrayList());
        adapter.setProgressDialog(new DownloadDialog(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TemplateNewItemClickListener(this));
        // Started only after the adapter and click listener are in place, so loaded items have
        // somewhere to go.
        new TemplateLoadTask(this).execute();
    }
}
