/*
 * Shows one online theme with a strip of templates above its details, and starts its download and
 * installation. onCreate reads the theme's arguments, builds the gallery adapter and fills it from
 * the cached template list. onCreateView lays the gallery over fragment_show and reads the
 * downloaded picture's size to find which slot already holds it. Tapping a template sets
 * selectedTheme; after that the four slot buttons run ThemeInstallTask with that name, and before
 * it they run ThemeDownloadTask with the download URL. The download icon runs ThemeDownloadTask
 * with slot -1.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.adapter.ThemeGalleryAdapter;
import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme2.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * One new online theme: its picture archive downloads into the mypic store, a downloaded template
 * (gallery) combines with it into mytheme/<id>.<template id>, and the chosen one installs into a
 * slot.
 */
public class ThemeNewShowFragment extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener {
    Handler handler = new Handler();
    ProgressDialog progressDialog;
    /**
     * Byte length of the downloaded picture; updateAppliedState() treats a slot file of exactly
     * this length as this theme. File.length() gives 0 when the picture is missing.
     */
    long appliedFileSize;
    String themeName;
    String author;
    String picThumbnail;
    private String downloadUrl;
    private String themeVersion;
    private String packName;
    /**
     * Name of the chosen template's theme, packName + "." + template id; it stays empty until a
     * gallery item is tapped, and while empty the slot buttons use the picture alone.
     */
    private String selectedTheme = "";
    private View rootView;
    private ThemeGalleryAdapter galleryAdapter;

    /**
     * Builds a new ThemeCacheDir over the mypic store on each call; onCreateView looks the picture
     * up in it by download URL.
     */
    final ThemeCacheDir getMyPicDir() {
        return new ThemeCacheDir(getActivity(), "/mypic");
    }

    final Activity getHostActivity() {
        return getActivity();
    }

    final String getStringRes(int id) {
        return getString(id);
    }

    final String formatStringRes(int id, Object... args) {
        return getString(id, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeName = getArguments().getString("name");
        author = getArguments().getString("author");
        picThumbnail = getArguments().getString("picthumbnail");
        downloadUrl = getArguments().getString("dwurl");
        themeVersion = getArguments().getString("themeversion");
        packName = getArguments().getString("nameid");
        // The adapter must exist before loadTemplates adds to it, and packName must be read first
        // because both use it.
        galleryAdapter = new ThemeGalleryAdapter(getActivity(), downloadUrl, themeName, packName, getArguments().getInt("template"));
        loadTemplates();
        setHasOptionsMenu(true);
    }

    // The gallery offers the templates of the cached template list that are in the mytpl store.
    private void loadTemplates() {
        ThemeCacheDir templates = new ThemeCacheDir(getActivity(), "/mytpl");
        File myTheme = new File(getActivity().getExternalFilesDir(null), "mytheme");
        try {
            // A missing file, bad JSON or missing key ends the loop at that entry and keeps the
            // items added so far; if the list is absent, the gallery stays empty.
            JSONArray array = new JSONArray(FileUtils.readFile(getActivity().getFilesDir().getAbsolutePath().concat("/themetemplate")));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                item.id = json.getInt("id");
                item.name = json.getString("name");
                // An empty dwurl falls back to dwdropurl; the chosen URL is also the key into the
                // mytpl cache below.
                item.url = json.getString("dwurl").equals("") ? json.getString("dwdropurl") : json.getString("dwurl");
                item.imageUrl = json.getString("picthumbnail");
                // installed marks a template already combined with this theme; for example,
                // packName "blue" with id 7 checks for mytheme/blue.7.
                item.installed = new File(myTheme, packName + "." + item.id).exists();
                // Only templates whose file is already cached are offered.
                if (templates.getCacheFile(item.url).exists()) {
                    galleryAdapter.addItem(item);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // covers the grid beneath, as fragment_show's root does
        TypedArray background = getActivity().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        layout.setBackground(background.getDrawable(0));
        background.recycle();
        // Clickable, so taps on empty space are consumed here and do not reach the views
        // underneath.
        layout.setClickable(true);
        Gallery gallery = new Gallery(getActivity());
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(this);
        layout.addView(gallery);
        // Inflated with the LinearLayout as parent to get its layout params, then attached by hand
        // below the gallery.
        rootView = inflater.inflate(R.layout.fragment_show, layout, false);
        layout.addView(rootView);

        for (int id : new int[]{R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD, R.id.btnTheme}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        ((TextView) rootView.findViewById(R.id.txtname)).setText(themeName);
        ((TextView) rootView.findViewById(R.id.txtauthor)).setText(author);
        ((TextView) rootView.findViewById(R.id.txtversion)).setText(themeVersion);
        ImageLoader.getInstance().displayImage(picThumbnail, (ImageView) rootView.findViewById(R.id.img_img));
        File picture = getMyPicDir().getCacheFile(downloadUrl);
        // Must be set before updateAppliedState, which compares slot files against it.
        appliedFileSize = picture.length();
        updateAppliedState(picture.exists());
        return layout;
    }

    // Names the slot whose applied file has appliedFileSize.
    void updateAppliedState() {
        // Every slot is checked, and a later matching slot overwrites the label, so the last match
        // wins; nothing is written when no file matches.
        for (com.zenlalix.tianlaitheme.ThemeItem slot : ThemeItemRegistry.getInstance().getItems()) {
            // Two levels up from the external cache dir is the Android/data folder that holds the
            // packages' folders, and this lists another package's theme/<folderName>; listFiles()
            // gives null when that folder is absent or unreadable.
            File[] applied = new File(getActivity().getExternalCacheDir().getParentFile().getParent()
                    .concat("/jp.naver.line.android/theme/" + slot.folderName)).listFiles();
            for (int i = 0; applied != null && i < applied.length; i++) {
                if (applied[i].length() == appliedFileSize) {
                    ((TextView) rootView.findViewById(R.id.txtapply)).setText(slot.name);
                }
            }
        }
    }

    void updateAppliedState(boolean downloaded) {
        updateAppliedState();
        ImageView download = (ImageView) rootView.findViewById(R.id.imgDw);
        // Once the picture is downloaded, the icon greys out and loses its listener, so onClick's
        // imgDw branch cannot start another download.
        download.setImageResource(downloaded ? R.drawable.ic_download_notuse : R.drawable.ic_download);
        download.setOnClickListener(downloaded ? null : this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTheme) {
            openThemeSettings();
            return;
        }
        // Each press stores a new non-cancelable dialog in progressDialog, replacing any earlier
        // one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.dlg_002));
        if (v.getId() == R.id.imgDw) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A horizontal bar with max 100 lets progress be set as a percentage; only the
            // download path shows a bar.
            progressDialog.setMax(100);
            progressDialog.show();
            // -1 is passed as the slot because the download icon targets none of the four.
            new ThemeDownloadTask(this, -1).execute(new String[]{downloadUrl});
        } else {
            progressDialog.show();
            // Maps the button to a slot by its place in this list: btnA is 0, btnB 1, btnC 2 and
            // btnD 3.
            int slot = Arrays.asList(R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD).indexOf(v.getId());
            // No template chosen: the downloaded picture itself goes into the slot.
            if (selectedTheme.isEmpty()) new ThemeDownloadTask(this, slot).execute(new String[]{downloadUrl});
            else new ThemeInstallTask(this, slot).execute(new String[]{selectedTheme});
        }
    }

    // Tapping a template selects the theme it made (or will make) for the slot buttons.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = (ThemeItem) galleryAdapter.getItem(position);
        // Clears the earlier pick so only one item is marked, then notifyDataSetChanged redraws
        // the marks.
        galleryAdapter.clearSelection();
        item.selected = true;
        // This is the same name loadTemplates checks under mytheme, for example "blue.7"; the slot
        // buttons pass it to ThemeInstallTask.
        selectedTheme = packName + "." + item.id;
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null for ids missing from the menu super built, so all four ids must be
        // in it.
        menu.findItem(R.id.action_disc).setVisible(false);
        menu.findItem(R.id.action_apk).setVisible(false);
        menu.findItem(R.id.action_teachs).setVisible(false);
        menu.findItem(R.id.action_sd).setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the Up arrow and this screen's title each time the fragment starts.
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getActionBar().setTitle(R.string.action_explain);
    }
}
