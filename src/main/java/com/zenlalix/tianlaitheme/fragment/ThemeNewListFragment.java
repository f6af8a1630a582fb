/*
 * Lists newer themes in a grid with the same flow as ThemeListFragment2, but with its own cache
 * files and URLs. onCreate starts ThemeNewListLoader, which reads the cached JSON or downloads and
 * caches it. The loader parses the JSON into the adapter on that worker thread and posts refresh
 * and completion Runnables to ThemeNewListHandler. Per-type counts are broadcast after parsing,
 * and message 0 from the registered ThemeReceiver triggers a reload. Unlike the older list, it
 * skips empty JSON and also reads a template field.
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

public class ThemeNewListFragment extends Fragment {
    View rootView;
    private int themeType;
    private GridView gridView;
    ThemeAdapter adapter;
    ProgressDialog progressDialog;
    private ThemeReceiver receiver;
    /**
     * The handler is built at field initialisation, so it runs posted work on the looper of the
     * thread that creates the fragment; the receiver is also given it.
     */
    private Handler handler = new ThemeNewListHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new NewShowOpenListener(this);

    /**
     * loadThemes runs on a worker thread from ThemeNewListLoader and touches views only through
     * handler posts.
     */
    @SuppressLint("NewApi")
    final void loadThemes() {
        String filePath;
        // isADV picks both the cache file and the URL, so each mode keeps its own cached list.
        if (AppPrefs.getInstance().isADV()) {
            filePath = getActivity().getFilesDir().getAbsolutePath().concat("/themenewlist");
        } else {
            filePath = getActivity().getFilesDir().getAbsolutePath().concat("/themenewprolist");
        }
        String url;
        if (AppPrefs.getInstance().isADV()) {
            url = "https://files.example/list_new.json";
        } else {
            url = "https://files.example/list_new_pro.json";
        }
        // The download runs only when the cache read, or parsing the cached text, throws an
        // exception that parseThemes does not catch itself.
        try {
            //read from cache
            String json = FileUtils.readFile(filePath);
            parseThemes(json);
        } catch (Exception e) {
            // A failure here is not caught, so the thread ends without posting EmptyViewUpdater.
            String json = HttpUtil.fetchText(url);
            FileUtils.writeString(json, filePath);
            parseThemes(json);
        }
        // This is posted after parseThemes has posted AdapterRefresher2, and the handler runs the
        // two in that order.
        handler.post(new EmptyViewUpdater(this));
    }

    private ActionBar getToolbar() {
        return getActivity().getActionBar();
    }

    private void parseThemes(String json) {
        // An empty string, such as an empty cache file, adds nothing and sends no broadcast; a
        // null json would throw here instead.
        if (!json.isEmpty()) {
            int i;
            // Slot 0 is the total and slots 1 to 9 count each type; for example, types 2, 2 and 5
            // give slot 0 = 3, slot 2 = 2 and slot 5 = 1.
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

                    // dwdropurl is used only when dwurl is the empty string.
                    if (item.getString("dwurl").equals("")) {
                        ti.downloadUrl = item.getString("dwdropurl");
                    } else {
                        ti.downloadUrl = item.getString("dwurl");
                    }
                    ti.picUrl = item.getString("picurl");
                    ti.thumbnailUrl = item.getString("picthumbnail");
                    ti.themeVersion = item.getString("themeversion");
                    ti.type = item.getInt("type");
                    // Only this list reads template; a missing key throws JSONException, which
                    // stops parsing at that item and keeps the items already added.
                    ti.template = item.getInt("template");
                    typeCounts[ti.type]++;
                    // A themeType of 0 keeps every item, and the counts include filtered-out items
                    // too.
                    if (ti.type == this.themeType || this.themeType == 0) {
                        adapter.add(ti);
                    }
                }

                handler.post(new AdapterRefresher2(this));
                Intent intent = new Intent("com.zenlalix.tianlaitheme.themeactivity");
                intent.putExtra("typecount", typeCounts);
                // The dialog's context sends the typecount broadcast; onCreate builds the dialog
                // before starting the loader.
                progressDialog.getContext().sendBroadcast(intent);
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridChild);
        // adapter comes from onCreate, which runs before this, so the grid is bound to the list
        // the loader fills.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setVisibility(View.VISIBLE);
        EditText editSearch = (EditText) rootView.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new SearchTextWatcher2(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The type comes from the arguments on first creation and from the saved state after
            // recreation.
            themeType = getArguments().getInt("type");
        } else {
            themeType = savedInstanceState.getInt("type");
        }
        receiver = new ThemeReceiver(handler);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.zenlalix.tianlaitheme.themefragment");
        // Registered here, and onDestroy() unregisters it only when non-null. Unlike ThemeListFragment2,
        // setup errors here are not caught.
        getActivity().registerReceiver(receiver, intentfilter);

        adapter = new ThemeAdapter(getActivity());

        // The dialog opens before the loader thread starts.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.dlg_001);
        progressDialog.show();

        new Thread(new ThemeNewListLoader(this)).start();

        // Tip 1 appears only while AppPrefs says it has not been shown.
        if (!AppPrefs.getInstance().isTipShown(1)) {
            TipDialog dlg = new TipDialog(getActivity());
            dlg.setTip(1);
            dlg.show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Clears the up arrow and sets the online title each time the fragment starts.
        getToolbar().setDisplayHomeAsUpEnabled(false);
        getToolbar().setTitle(R.string.action_online);
        // The shared ImageLoader is initialised here if nothing has done so yet.
        if (!ImageLoader.getInstance().isInited()) {
            Log.e("ThemeNewFragment", "initImageLoader");
            ThemeActivity.initImageLoader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can read themeType back after recreation.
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
