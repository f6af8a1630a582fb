/*
 * Lists online themes of one type in a grid, where type 0 means all types. onCreate starts a
 * worker thread that reads the JSON list from a cache file, or downloads and caches it when that
 * fails, and parses it into the adapter. Results reach the UI through Runnables posted to the
 * handler. After parsing, it broadcasts the number of themes per type. The ThemeReceiver it
 * registers is given the handler, where message 0 clears the list and reloads.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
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

import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ThemeListFragment2 extends Fragment {
    View rootView;
    private int themeType;
    private GridView gridView;
    ThemeAdapter adapter;
    ProgressDialog progressDialog;
    private ThemeReceiver receiver;
    /**
     * The handler is created with the fragment, so it binds to the looper of the thread that
     * constructs the fragment and runs posted work there.
     */
    private Handler handler = new ThemeListHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new ThemeItemClickListener2(this);

    /**
     * loadThemes runs on a worker thread started through ThemeListLoader and reaches the views
     * only through handler posts.
     */
    @SuppressLint("NewApi")
    final void loadThemes() {
        String filePath;
        // The ADV flag from AppPrefs picks both the cache file and the download URL, so the two
        // lists are cached apart.
        if (AppPrefs.getInstance().isADV()) {
            filePath = getActivity().getFilesDir().getAbsolutePath().concat("/themelist");
        } else {
            filePath = getActivity().getFilesDir().getAbsolutePath().concat("/themeprolist");
        }
        String url;
        if (AppPrefs.getInstance().isADV()) {
            url = "https://files.example/list.json";
        } else {
            url = "https://files.example/list_pro.json";
        }
        // The download runs when the cache read throws, or when parseThemes throws something other
        // than the JSONException it catches, such as a type outside 0 to 9. The fresh download
        // then overwrites the cache.
        try {
            //read from cache
            String json = FileUtils.readFile(filePath);
            parseThemes(json);
        } catch (Exception e) {
            // An exception from the download or the write is not caught here; it ends the loader
            // thread before the done runnable is posted.
            String json = HttpUtil.fetchText(url);
            FileUtils.writeString(json, filePath);
            parseThemes(json);
        }

        // This is posted last on the same handler, so the dialog is dismissed only after the
        // adapter refresh that parsing posted.
        handler.post(new ThemeListDoneRunnable(this));

    }

    private ActionBar getToolbar() {
        return getActivity().getActionBar();
    }

    private void parseThemes(String json) {
        int i;
        // Slot 0 holds the total and slots 1 to 9 hold the count per type; for example, types 1, 1
        // and 3 give {3, 2, 0, 1, 0, ...}.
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

                // An empty dwurl falls back to dwdropurl.
                if (item.getString("dwurl").equals("")) {
                    ti.downloadUrl = item.getString("dwdropurl");
                } else {
                    ti.downloadUrl = item.getString("dwurl");
                }
                ti.picUrl = item.getString("picurl");
                ti.thumbnailUrl = item.getString("picthumbnail");
                ti.themeVersion = item.getString("themeversion");
                ti.type = item.getInt("type");
                typeCounts[ti.type]++;
                // A themeType of 0 accepts every type; otherwise only matching items reach the
                // adapter, while typeCounts still counts them all.
                if (ti.type == this.themeType || this.themeType == 0) {
                    // Items are added on the worker thread, and the grid learns of them only when
                    // NotifyDataRunnable runs on the handler.
                    adapter.add(ti);
                }
            }

            handler.post(new NotifyDataRunnable(this));

            Intent intent = new Intent("com.zenlalix.tianlaitheme.themeactivity");
            intent.putExtra("typecount", typeCounts);
            // The broadcast is sent through the progress dialog's context, which exists because
            // onCreate builds the dialog before starting the loader.
            progressDialog.getContext().sendBroadcast(intent);
        } catch (JSONException e) {

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridChild);
        // adapter was built in onCreate, which runs before onCreateView, so the grid is bound to
        // the list the loader fills.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setVisibility(View.VISIBLE);

        EditText editSearch = (EditText) rootView.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new SearchTextWatcher(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup calls finish() on getActivity().
        try {
            if (savedInstanceState == null) {
                // On first creation the type comes from the arguments; after recreation it comes
                // from the value saved in onSaveInstanceState.
                themeType = getArguments().getInt("type");
            } else {
                themeType = savedInstanceState.getInt("type");
            }
            // The receiver feeds messages to handler. onDestroy() unregisters it only if it was created.
            receiver = new ThemeReceiver(handler);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("com.zenlalix.tianlaitheme.themefragment");
            getActivity().registerReceiver(receiver, intentfilter);

            adapter = new ThemeAdapter(getActivity());

            // The dialog is shown before the loader starts, and ThemeListDoneRunnable dismisses it
            // when loading ends.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(R.string.dlg_001);
            progressDialog.show();

            new Thread(new ThemeListLoader(this)).start();

            // Tip 1 is shown only while AppPrefs reports it as not yet shown.
            if (!AppPrefs.getInstance().isTipShown(1)) {
                TipDialog dlg = new TipDialog(getActivity());
                dlg.setTip(1);
                dlg.show();
            }

        } catch (Exception e) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Switches off the up arrow that DisclaimerFragment turns on.
        getToolbar().setDisplayHomeAsUpEnabled(false);
        getToolbar().setTitle(R.string.action_online);
        // Initialises the shared ImageLoader if no earlier code has done so.
        if (!ImageLoader.getInstance().isInited()) {
            Log.e("ThemeFragment", "initImageLoader");
            ThemeActivity.initImageLoader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves themeType so onCreate can restore it without the arguments.
        outState.putInt("type", this.themeType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

}
