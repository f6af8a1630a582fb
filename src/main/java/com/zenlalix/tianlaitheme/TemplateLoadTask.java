/*
 * Loads the template catalogue off the UI thread: doInBackground reads a JSON array from a cached
 * file, or downloads and caches it, and parses it into TemplateItem objects; onPostExecute then
 * hands the list to TemplateNewActivity's adapter and refreshes it. The params are passed along
 * but never read.
 */
package com.zenlalix.tianlaitheme;

import android.os.AsyncTask;

import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.HttpUtil;
import com.zenlalix.tianlaitheme.model.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateLoadTask extends AsyncTask<String, Void, List<TemplateItem>> {
    final TemplateNewActivity activity;

    TemplateLoadTask(TemplateNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends one item per JSON array entry to result and returns that same list; a JSONException
     * ends the loop but keeps earlier entries, so if entry 2 lacks 'type', entries 0 and 1 stay.
     */
    private List<TemplateItem> parseTemplates(String content, List<TemplateItem> result) {

        try {
            JSONArray arrayResult = new JSONArray(content);
            for (int i = 0; i < arrayResult.length(); i++) {
                JSONObject jsonObject = arrayResult.getJSONObject(i);
                TemplateItem item = new TemplateItem();

                item.id = jsonObject.getInt("id");
                item.name = jsonObject.getString("name");
                item.author = jsonObject.getString("author");
                item.authorLink = jsonObject.getString("authorlink");
                // An empty 'dwurl' falls back to 'dwdropurl', so dwurl '' with dwdropurl 'x' gives
                // url 'x'.
                if (jsonObject.getString("dwurl").equals("")) {
                    item.url = jsonObject.getString("dwdropurl");
                }
                else {
                    item.url = jsonObject.getString("dwurl");
                }
                item.picUrl = jsonObject.getString("picurl");
                item.imagePath = jsonObject.getString("picthumbnail");
                item.version = jsonObject.getString("themeversion");
                item.category = jsonObject.getInt("type");
                item.status = jsonObject.getInt("status");

                // installed is true when a cache file for this download URL already exists.
                item.installed = activity.getFileStore().getCacheFile(item.url).exists();

                result.add(item);
            }

        } catch (JSONException | IllegalStateException ex) {
        }

        return result;
    }

    protected List<TemplateItem> loadTemplates(String... params) {

        List<TemplateItem> result = new ArrayList<TemplateItem>();

        try {
            String fileName = "/themetemplate";
            String tempFile = activity.getFilesDir().getAbsolutePath().concat(fileName);
            String jsonContent;
            // The network is used only when reading the cached file throws; once written, later
            // runs parse the cached copy without fetching again.
            try {
                jsonContent = FileUtils.readFile(tempFile);
            }
            catch (Exception ex) {
                // No cached copy yet: download and cache it
                jsonContent = HttpUtil.fetchString("https://dl.dropbox.com/s/xbw541h8yap96zo/TLT_ThemeTemplate.json?dl=0");
                FileUtils.writeString(jsonContent, tempFile);
            }

            parseTemplates(jsonContent, result);
        }
        catch (Throwable ex) {
            // Any failure, download or write included, yields null rather than an empty list, and
            // that null goes on to adapter.setItems.
            result = null;
        }

        return result;
    }

    protected void showTemplates(List<TemplateItem> result) {
        // The adapter update runs on the UI thread, since this is called from onPostExecute.
        super.onPostExecute(result);

        activity.adapter.setItems(result);
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<TemplateItem> doInBackground(String... params) {
        return loadTemplates(params);
    }

    @Override
    protected void onPostExecute(List<TemplateItem> result) {
        showTemplates(result);
    }
}
