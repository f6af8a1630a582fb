/*
 * Shows one theme's details and drives its download and application. On first creation the fields
 * come from the fragment arguments; afterwards they come from saved state, under the same keys
 * that onSaveInstanceState writes. loadThemeFile reads the cached archive, if there is one, into
 * TianLaiTheme. updateDownloadButton then marks the registry item whose folder holds a file of the
 * same size and switches the download icon. Clicks reach startDownload through
 * DetailClickListener, and ThemeDownloadTask2 and its runnables call back into the package-visible
 * fields and methods here.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.ThemeActivity;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.data.ThemeJsonCodec;
import com.zenlalix.tianlaitheme.data.ThemeViewSetter;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme.widget.TipDialog;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class DetailFragment extends BaseFragment2 {

    private ThemeCacheDir themeStorage;
    ProgressDialog progressDialog;
    private String picUrl;
    String authorLink;

    /**
     * Bound to the looper of the thread that creates the fragment; ThemeDownloadTask2 posts its
     * result runnables here.
     */
    Handler handler = new Handler();
    String themeName;
    /**
     * Size in bytes of the cached archive; updateDownloadButton recognises an applied theme by
     * this size alone.
     */
    long fileSize;
    String themeAuthor;
    String thumbnailUrl;
    /**
     * Remote archive URL, which is also what ThemeCacheDir is given to find the cache file.
     */
    String downloadUrl;
    private String themeVersion;
    /**
     * Starts as the download URL and becomes the cached file's absolute path once loadThemeFile
     * finds that file.
     */
    private String themePath;
    private View.OnClickListener clickListener = new DetailClickListener(this);

    private View rootView;
    /**
     * Whether the cache file for downloadUrl existed at the last check, made either by
     * loadThemeFile or by the view button.
     */
    boolean themeDownloaded;

    /**
     * Returns the field when it is set; otherwise it builds a new ThemeCacheDir for the current
     * activity. The field is not assigned in this class, so each call builds a new one.
     */
    final ThemeCacheDir getThemeStorage() {
        return themeStorage == null ? new ThemeCacheDir(getActivity()) : themeStorage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches fill the same fields. The saved "dwurl" holds downloadUrl, not the local
        // path that themePath may have become.
        if (savedInstanceState == null) {
            themeName = getArguments().getString("name");
            themeAuthor = getArguments().getString("author");
            authorLink = getArguments().getString("authorlink");
            picUrl = getArguments().getString("picurl");
            thumbnailUrl = getArguments().getString("picthumbnail");
            themePath = getArguments().getString("dwurl");
            themeVersion = getArguments().getString("themeversion");

        } else {
            themeName = savedInstanceState.getString("name");
            themeAuthor = savedInstanceState.getString("author");
            authorLink = savedInstanceState.getString("authorlink");
            picUrl = savedInstanceState.getString("picurl");
            thumbnailUrl = savedInstanceState.getString("picthumbnail");
            themePath = savedInstanceState.getString("dwurl");
            themeVersion = savedInstanceState.getString("themeversion");
        }

        // config must exist before onCreateView and updateDownloadButton, which find views and
        // read manifest values through it.
        config = new ThemeViewSetter(TianLaiTheme.getInstance());
        // downloadUrl keeps the URL, because loadThemeFile may replace themePath with a local file
        // path.
        downloadUrl = themePath;
        loadThemeFile();
        setHasOptionsMenu(true);

        // The tip dialog appears every time AppPrefs reports tip 3 as not yet shown.
        if (!AppPrefs.getInstance().isTipShown(3)) {
            TipDialog dlg = new TipDialog(getActivity());
            dlg.setTip(3);
            dlg.show();
        }


    }

    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show, container, false);

        // config button listener.
        ((Button) rootView.findViewById(R.id.btnA)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btnB)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btnC)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btnD)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btnView)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btnTheme)).setOnClickListener(clickListener);
        // Uses the flag that loadThemeFile set in onCreate, so the apply label and icon match the
        // cache as it was when the fragment was created.
        updateDownloadButton(this.themeDownloaded);

        //显示目前主题基本信息
        config.findTextView(rootView, R.id.txtversion).setText(themeVersion);
        config.findTextView(rootView, R.id.txtname).setText(themeName);
        config.findTextView(rootView, R.id.txtauthor).setText(themeAuthor);
        // authorLink must be non-null; the link icon is visible only when the link contains
        // "http".
        config.findImageView(rootView, R.id.imgLink).setVisibility(authorLink.contains("http") ? View.VISIBLE : View.GONE);
        config.findImageView(rootView, R.id.imgLink).setOnClickListener(clickListener);

        ImageLoader.getInstance().displayImage(thumbnailUrl, (ImageView) rootView.findViewById(R.id.img_img));

        if (AppPrefs.getInstance().isADV()) {
            ThemeHelper.showAd(getActivity(), rootView);
        }

        return rootView;
    }



    /**
     * If the archive is cached, its path is passed to TianLaiTheme as the theme code. Each entry
     * whose name contains "json" is then parsed and passed to setThemeMap in turn. Any exception
     * is logged together with the path, and the fields set before the failure are kept.
     */
    final void loadThemeFile() {
        try {
            File file = getThemeStorage().getCacheFile(downloadUrl);
            themeDownloaded = file.exists();
            if (themeDownloaded) {
                themePath = file.getAbsolutePath();
                // updateDownloadButton compares this size with the files in each theme folder.
                fileSize = file.length();
                TianLaiTheme.setThemeCode(themePath);
                ArrayList<String> files = ArchiveUtils.listEntries(new File(themePath));
                for (String temp : files) {
                    if (temp.contains("json")) {
                        InputStream tm = ArchiveUtils.openEntry(themePath, temp);
                        Map manifest = ThemeJsonCodec.fromJson(FileUtils.readStream(tm));
                        TianLaiTheme.setThemeMap(manifest);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("size", themePath + " " + e.getMessage());
        }

    }

    /**
     * Each folder path is built from the external cache dir by going up three levels and adding
     * the other app's theme path. For example, /sdcard/Android/data/pkg/cache becomes
     * /sdcard/Android/data/jp.naver.line.android/theme/<folderName>. Matching is by length only,
     * and the outer loop continues after a match, so the label ends up showing the last matching
     * item.
     */
    protected void updateDownloadButton(boolean themeDownloaded) {

        if (themeDownloaded) {
            ThemeItem[] tempItems = ThemeItemRegistry.getInstance().getItems();
            for (int i = 0; i < tempItems.length; i++) {
                String ThemeCacheDirPath = getActivity().getExternalCacheDir().getParentFile().getParent().concat("/jp.naver.line.android/theme/" + tempItems[i].folderName);
                File zipDir = new File(ThemeCacheDirPath);
                FileUtils.ensureDir(zipDir.getAbsolutePath());
                File[] applied = zipDir.listFiles();
                if (applied == null) continue;
                for (File temp : applied) {
                    if (temp.length() == fileSize) {
                        config.findTextView(rootView, R.id.txtapply).setText(tempItems[i].name);
                        break;
                    }
                }
            }
            //显示目前主题基本信息
            config.findTextView(rootView, R.id.txtversion).setText(config.getString("manifest", "themeVersion"));
            config.findTextView(rootView, R.id.txtauthor).setText(config.getString("manifest", "provider", "name"));
            // When the theme is downloaded, the icon's listener is removed so it cannot start
            // another download; otherwise a plain download with index -1 is wired up.
            config.findImageView(rootView, R.id.imgDw).setImageResource(R.drawable.ic_download_notuse);
            config.findImageView(rootView, R.id.imgDw).setOnClickListener(null);

        } else {
            config.findImageView(rootView, R.id.imgDw).setImageResource(R.drawable.ic_download);
            config.findImageView(rootView, R.id.imgDw).setOnClickListener(new DownloadClickListener2(this));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", themeName);
        outState.putString("author", themeAuthor);
        outState.putString("authorlink", authorLink);
        outState.putString("picurl", picUrl);
        // downloadUrl is saved rather than themePath, so the restored fragment can still find the
        // cache file and download again.
        outState.putString("dwurl", downloadUrl);
        outState.putString("picthumbnail", thumbnailUrl);
        outState.putString("themeversion", themeVersion);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_disc);
        item.setVisible(false);
        item = menu.findItem(R.id.action_apk);
        item.setVisible(false);
        item = menu.findItem(R.id.action_teachs);
        item.setVisible(false);
        item = menu.findItem(R.id.action_sd);
        item.setVisible(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setTitle(R.string.action_explain);

        if (!ImageLoader.getInstance().isInited()){
            Log.e("ThemeShowFragment","initImageLoader");
            ThemeActivity.initImageLoader();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the theme map that loadThemeFile loaded, so it does not remain after this screen
        // closes.
        TianLaiTheme.setThemeMap((Map) null);
    }

    /**
     * Index -1 only downloads the theme; indices 0 to 3 also copy it into that registry item's
     * folder. The dialog is kept in a field because the task and its runnables update and dismiss
     * it.
     */
    void startDownload(int index) {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.dlg_002));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();

        new ThemeDownloadTask2(this, index).execute(downloadUrl);
    }
}
