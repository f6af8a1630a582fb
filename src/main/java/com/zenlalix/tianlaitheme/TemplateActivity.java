/*
 * Screen listing theme templates. onCreate sets up a ListView with a TemplateAdapter and a
 * DownloadDialog, then starts a worker thread for refreshTemplates. That method reads the template
 * JSON from a cache file, and when the read fails it downloads and caches the JSON first. Each
 * entry becomes a TemplateItem, marked installed when the mytpl store already has its file, and
 * the items reach the adapter on the UI thread.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.adapter.TemplateAdapter;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.HttpUtil;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.model.TemplateItem;
import com.zenlalix.tianlaitheme.widget.DownloadDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Template list (files/themetemplate, downloaded and cached when missing) shown through
 * TemplateAdapter; downloads go into the mytpl store.
 */
public class TemplateActivity extends Activity {
    TemplateAdapter adapter;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new TemplateAdapter(this);
        adapter.setDialog(new DownloadDialog(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TemplateItemClickListener(this));
        new Thread(new TemplateRefreshRunnable(this)).start();
    }

    // Runs on a worker thread; the items are added and shown on the UI thread.
    void refreshTemplates() {
        // Cache file for the template JSON; once written it is read on every later start, so the
        // download runs only when reading it throws.
        String cacheFile = getFilesDir().getAbsolutePath().concat("/themetemplate");
        ThemeCacheDir store = new ThemeCacheDir(this, "/mytpl");
        final ArrayList<TemplateItem> items = new ArrayList<TemplateItem>();
        try {
            String json;
            try {
                json = FileUtils.readFile(cacheFile);
            } catch (Exception ex) {
                // Any read failure, such as a missing file, falls back to a fixed download
                // address, and the text is written to the cache before it is parsed.
                json = HttpUtil.fetchString("https://dl.dropbox.com/s/xbw541h8yap96zo/TLT_ThemeTemplate.json?dl=0");
                FileUtils.writeString(json, cacheFile);
            }
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                TemplateItem item = new TemplateItem();
                item.name = item.title = jsonObject.getString("name");
                // An empty dwurl falls back to dwdropurl: {"dwurl":"","dwdropurl":"u2"} gives url
                // u2, while any non-empty dwurl is used as is.
                item.url = jsonObject.getString("dwurl").equals("") ? jsonObject.getString("dwdropurl") : jsonObject.getString("dwurl");
                item.picUrl = jsonObject.getString("picurl");
                item.imageUrl = jsonObject.getString("picthumbnail");
                item.version = jsonObject.getString("themeversion");
                item.type = jsonObject.getInt("type");
                // installed is true when the mytpl store already holds a file for this url, the
                // same store that downloads go into.
                item.installed = store.getCacheFile(item.url).exists();
                items.add(item);
            }
        } catch (Throwable ex) {
        }
        // Errors while reading, fetching or parsing are swallowed, so items keeps whatever entries
        // were parsed before the error, possibly none; the adapter is changed only on the UI
        // thread.
        runOnUiThread(() -> items.forEach(adapter::addItem));
        // handler was created on the UI thread, so this refresh is queued on the main looper after
        // the additions above and sees all of them.
        handler.post(new TemplateAdapterRefreshRunnable(this));
    }
}
