package com.zenlalix.tianlaitheme.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.ThemeItem;
import com.zenlalix.tianlaitheme.ThemeItemRegistry;
import com.zenlalix.tianlaitheme.adapter.FileItemComparator;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.adapter.SortType;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.adapter.ThemeAdapter2;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.service.ThemeReceiver;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

/**
 * Lists theme files under the stored path, walking into folders. Each item offers rename, delete
 * and send. A receiver wired to the handler triggers reloads.
 */
public class ThemeListFragment4 extends BaseFragment {

    String currentPath;
    private ThemeReceiver themeReceiver;
    int savedFirstVisible;
    int savedSelectedPosition;
    ListView themeListView;
    ThemeAdapter2 themeAdapter;
    /**
     * List refreshes and reload messages all go through this handler.
     */
    private Handler handler = new ListMessageHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new ThemeFileClickListener(
            this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ThemeItemLongClickListener(
            this);

    /**
     * The item order must match the indexes in ThemeFileActionListener: 0 rename, 1 delete, 2
     * send.
     */
    void showThemeActions(int position) {
        String[] arrayOfString = new String[]{
                getString(R.string.f_btn_rename), getString(R.string.f_btn_del), getString(R.string.btn_007)};
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.f_action)
                .setItems(arrayOfString, new ThemeFileActionListener(this, position)).show();
    }

    /**
     * Appends to themes without clearing it, so callers that reload must clear first. Every call
     * sorts by date and updates the empty view, including each recursive call.
     */
    void loadThemes(String path) {
        FileItem item;
        File dir = new File(path);
        File[] arrayOfFile = dir.listFiles();
        if (dir.exists())
            for (File file : arrayOfFile) {
                String str = file.getAbsolutePath();
                // Only paths passing both FileUtils checks are kept. A null FileItem is skipped.
                if ((FileUtils.isValid(str)) && (FileUtils.isSupported(str))) {
                    if ((item = FileUtils.toFileItem(file, false)) == null)
                        continue;
                    if (!file.isDirectory()) {
                        // Match the file against the installed LINE themes by file size.
                        ThemeItem[] arrayOfThemeItem = ThemeItemRegistry
                                .getInstance().getItems();
                        // The first registry item whose theme folder's first file has the same
                        // length as this file supplies themeName. A failure for one item (no
                        // folder, an empty folder) just moves on to the next.
                        int i = 0;
                        while (i < arrayOfThemeItem.length) {
                            try {
                                // Goes up two levels from the external cache dir. For example,
                                // /s/Android/data/pkg/cache becomes /s/Android/data plus the
                                // package theme path and the folder name.
                                String str1 = getActivity().getExternalCacheDir()
                                        .getParentFile().getParent()
                                        .concat("/jp.naver.line.android/theme/" + arrayOfThemeItem[i].folderName);
                                File slotDir = new File(str1);
                                if (slotDir.listFiles()[0].length() == item.size) {
                                    item.themeName = arrayOfThemeItem[i].name;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                            i++;
                        }
                        // The file is added whether or not a match was found.
                        this.themes.add(item);
                    } else {
                        // Folders recurse into the same list. Each recursion also sorts and posts
                        // a refresh.
                        loadThemes(file.getAbsolutePath());
                    }

                }
            }

        FileItemComparator comparator = new FileItemComparator();
        comparator.setSortType(SortType.date);
        // sortThemes also posts an adapter refresh through the handler.
        sortThemes(comparator);
        boolean bool = themes.size() == 0;
        setEmptyViewVisible(bool);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = inflater.inflate(R.layout.fragment_mainview, container, false);
        ImageView clearButton = (ImageView) rootView.findViewById(R.id.imgEdit);
        clearButton.setOnClickListener(new ClearTempClickListener(this));

        themeListView = (ListView) rootView.findViewById(R.id.listView);
        themeListView.setOnItemClickListener(itemClickListener);
        themeListView.setOnItemLongClickListener(itemLongClickListener);

        themeAdapter = new ThemeAdapter2(getActivity(), themes);
        themeListView.setAdapter(themeAdapter);

        // Loading runs synchronously while the view is built, using the currentPath set in
        // a(Bundle). A view made again starts from an empty list.
        themes.clear();
        loadThemes(currentPath);

        return rootView;
    }

    @Override
    public void refreshAdapter() {
        // Posting lets any thread ask for a refresh. The notify runs on the handler's thread.
        handler.post(new ThemeListRefreshRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The receiver is given the handler. It is registered here and unregistered in onDestroy(), so the
        // two calls must stay paired.
        themeReceiver = new ThemeReceiver(this.handler);
        IntentFilter filter = new IntentFilter(
                "com.zenlalix.tianlaitheme.mainview");
        getActivity().registerReceiver(themeReceiver, filter);

        // A fresh start reads the path from AppPrefs. A restored state uses the "currentpath" key
        // written in e(Bundle).
        if (savedState == null) {
            AppPrefs prefs = AppPrefs.getInstance();
            currentPath = prefs.getPath();
        } else {
            currentPath = savedState.getString("currentpath");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fmanager = getFragmentManager();
                // Message 1 is sent only when the back stack is not empty. It is handled by
                // ListMessageHandler case 1.
                if (fmanager.getBackStackEntryCount() > 0) {
                    fmanager.popBackStack();
                    handler.sendEmptyMessage(1);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("NewApi")
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // This key must match the one read in a(Bundle).
        bundle.putString("currentpath", this.currentPath);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in a(Bundle).
        getActivity().unregisterReceiver(themeReceiver);
        super.onDestroy();
    }
}
