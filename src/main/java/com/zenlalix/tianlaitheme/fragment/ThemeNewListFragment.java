package com.zenlalix.tianlaitheme.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.b.a.b.g_2;
import com.zenlalix.tianlaitheme.ThemeActivity;
import com.zenlalix.tianlaitheme.adapter.ThemeAdapter;
import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.HttpUtil;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.service.ThemeReceiver;
import com.zenlalix.tianlaitheme.widget.TipDialog;
import com.zenlalix.tianlaitheme2.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as ThemeListFragment2 for the new-theme lists. It uses its own cache files, requires a
 * template field and has no guard around setup.
 */
public class ThemeNewListFragment extends android.support.v4.app.aa {
    View rootView;
    private int themeType;
    private GridView gridView;
    ThemeAdapter adapter;
    ProgressDialog progressDialog;
    private ThemeReceiver receiver;
    private Handler handler = new ThemeNewListHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new NewShowOpenListener(this);

    @SuppressLint("NewApi")
    final void loadThemes() {
        String filePath;
        if (AppPrefs.getInstance().isADV()) {
            filePath = h().getFilesDir().getAbsolutePath().concat("/themenewlist");
        } else {
            filePath = h().getFilesDir().getAbsolutePath().concat("/themenewprolist");
        }
        String url;
        if (AppPrefs.getInstance().isADV()) {
            url = "https://files.example/list_new.json";
        } else {
            url = "https://files.example/list_new_pro.json";
        }
        // The download happens only when reading the cache throws. The result is saved and reused
        // afterwards.
        try {
            //read from cache
            String json = FileUtils.readFile(filePath);
            parseThemes(json);
        } catch (Exception e) {
            String json = HttpUtil.fetchText(url);
            FileUtils.writeString(json, filePath);
            parseThemes(json);
        }
        // Posted after parsing so the empty-state check sees the final count.
        handler.post(new EmptyViewUpdater(this));
    }

    private android.support.v7.a.a_2 getToolbar() {
        return ((android.support.v7.a.f) h()).h();
    }

    private void parseThemes(String json) {
        // An empty string skips parsing, the change notice and the broadcast. A null json throws
        // here.
        if (!json.isEmpty()) {
            int i;
            // Slot 0 holds the total and slots 1 to 9 hold per-type counts, so type must be 0..9.
            // Example: types 2, 3, 3 give [3, 0, 1, 2, ...].
            int[] typeCounts = new int[10];
            for (i = 0; i < typeCounts.length; i++) {
                typeCounts[i] = 0;
            }
            try {
                JSONArray obj = new JSONArray(json);
                typeCounts[0] = obj.length();
                for (i = 0; i < obj.length(); i++) {
                    JSONObject item = obj.getJSONObject(i);
                    ThemeItem ti = new ThemeItem();
                    ti.id = item.getInt("id");
                    ti.name = item.getString("name");
                    ti.author = item.getString("author");
                    ti.authorLink = item.getString("authorlink");

                    if (item.getString("dwurl").equals("")) {
                        ti.downloadUrl = item.getString("dwdropurl");
                    } else {
                        ti.downloadUrl = item.getString("dwurl");
                    }
                    ti.picUrl = item.getString("picurl");
                    ti.thumbnailUrl = item.getString("picthumbnail");
                    ti.themeVersion = item.getString("themeversion");
                    ti.type = item.getInt("type");
                    // Every entry needs an integer "template". A missing one throws JSONException
                    // and ends parsing, keeping the earlier items.
                    ti.template = item.getInt("template");
                    typeCounts[ti.type]++;
                    if (ti.type == this.themeType || this.themeType == 0) {
                        adapter.add(ti);
                    }
                }

                // adapter.add ran on the loading thread, so the refresh goes through handler.
                handler.post(new AdapterRefresher2(this));
                Intent localIntent = new Intent("com.zenlalix.tianlaitheme.themeactivity");
                localIntent.putExtra("typecount", typeCounts);
                progressDialog.getContext().sendBroadcast(localIntent);
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridChild);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setVisibility(View.VISIBLE);
        EditText editSearch = (EditText) rootView.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new SearchTextWatcher2(this));
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // First creation reads "type" from arguments, and later creations read it from saved
        // state.
        if (savedInstanceState == null) {
            themeType = g().getInt("type");
        } else {
            themeType = savedInstanceState.getInt("type");
        }
        receiver = new ThemeReceiver(handler);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.zenlalix.tianlaitheme.themefragment");
        // Registered here, and r() unregisters it only when non-null. Unlike ThemeListFragment2,
        // setup errors here are not caught.
        h().registerReceiver(receiver, intentfilter);

        adapter = new ThemeAdapter(h());

        progressDialog = new ProgressDialog(h());
        progressDialog.setTitle(R.string.dlg_001);
        progressDialog.show();

        new Thread(new ThemeNewListLoader(this)).start();

        if (!AppPrefs.getInstance().isTipShown(1)) {
            TipDialog dlg = new TipDialog(h());
            dlg.setTip(1);
            dlg.show();
        }
    }


    @Override
    public void c() {
        super.c();

        getToolbar().b(false);
        getToolbar().b(R.string.action_online);
        if (!g_2.a().b()) {
            Log.e("ThemeNewFragment", "initImageLoader");
            ThemeActivity.initImageLoader();
        }
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putInt("type", this.themeType);
    }

    @Override
    public void r() {
        super.r();

        if (receiver != null) {
            h().unregisterReceiver(receiver);
        }
    }
}
