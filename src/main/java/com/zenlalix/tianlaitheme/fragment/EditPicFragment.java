/*
 * Lets the user replace one theme image. It shows the current picture from the theme temp folder
 * next to a candidate, and fills a grid with sticker images scanned from local storage or found by
 * an online store search. When the confirm action is picked, it copies the chosen replacement over
 * the original. Scans and page fetches run on worker threads held in worker, and their results
 * reach the views only through Runnables posted to handler. A replacement comes back through
 * onActivityResult, either from the system content chooser or from PngEditActivity, and is held in
 * changedFile until it is confirmed.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.StoragePaths;
import com.zenlalix.tianlaitheme.ThemeHelper;
import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.adapter.FileItemComparator;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.adapter.SortType;
import com.zenlalix.tianlaitheme.adapter.StickerAdapter;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.HttpHelper;
import com.zenlalix.tianlaitheme.files.UriFileResolver;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.widget.GridViewWithHeaderAndFooter;
import com.zenlalix.tianlaitheme.widget.LoadListener;
import com.zenlalix.tianlaitheme.widget.TipDialog;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditPicFragment extends Fragment implements LoadListener {

    /**
     * Launch values read in onCreate from the arguments or the saved bundle under key, key2, name
     * and key3. imageName is the file inside the theme temp images folder, and pictureName selects
     * the size hint.
     */
    private String argKey, argKey2, pictureName, imageName;
    /**
     * Format for search page requests: the first %s takes the page number and the second takes the
     * keyword. It starts as the official search pattern, and ToolbarClickListener swaps it
     * whenever searchMode changes.
     */
    String searchUrlFormat;
    /**
     * Latest background thread started. Each new scan, search or page load replaces this
     * reference, so onDestroy interrupts only the most recent one.
     */
    private Thread worker;
    /**
     * The original image being edited; the confirm action overwrites it with changedFile.
     */
    File pngFile;
    /**
     * Replacement picked or edited by the user. It stays null until onActivityResult sets it, and
     * while it is null the confirm action copies nothing.
     */
    File changedFile;
    /**
     * pageCount is the last page number NextPageParser found in the search HTML, and loadedPage is
     * the highest page fetched so far, set to 1 by search(). position is the grid selection that
     * imageUp returns to; online searches reset it to 0.
     */
    int pageCount, position, loadedPage = 0;
    /**
     * Created with the fragment, so posted Runnables run in post order on the thread that
     * constructed it. Worker threads use it to reach the views.
     */
    Handler handler = new Handler();
    /**
     * Items found by scanStickerDir; this is the list that initViews and imageUp hand to the main
     * adapter.
     */
    ArrayList<FileItem> stickers = new ArrayList<FileItem>();
    /**
     * Folder contents gathered by loadStickers and sorted by name; search() and imageUp clear it.
     */
    ArrayList<FileItem> filteredList = new ArrayList<FileItem>();
    /**
     * Scan loops check this once per file. Only onDestroy() changes it, to false, so any scan started
     * after onDestroy() stops at its first file.
     */
    private boolean running = true;
    View rootView;
    GridViewWithHeaderAndFooter mainGrid;
    GridView childGrid;
    /**
     * mainAdapter backs the top-level grid, and childAdapter backs the second grid that imageUp
     * hides.
     */
    StickerAdapter mainAdapter, childAdapter;
    /**
     * Holds official, original or stickerID. In search() it decides whether a keyword opens a
     * store detail page or starts a web search.
     */
    String searchMode = "official";
    private final String officialSearchUrl = "https://store.line.me/stickershop/search/en?page=%s&q=%s";
    private final String creatorSearchUrl = "https://store.line.me/stickershop/search/creators/en?page=%s&q=%s";
    /**
     * Deep link pattern for a store detail page; the sticker id fills %s.
     */
    private final String stickerShopUrl = "line://shop/detail/%s";

    /**
     * Destination of copyBackground: a file named transparent in the app's external files
     * directory, resolved once when the fragment is constructed.
     */
    final String transparentPath= TianLaiTheme.getInstance().getExternalFilesDir(null).getAbsolutePath().concat("/transparent");

    private ActionBar actionBar() {
        return getActivity().getActionBar();
    }

    /**
     * Opens the system chooser for one local file of the given MIME type, using request code 9973,
     * which onActivityResult handles. It first asks the package manager whether any activity
     * accepts ACTION_GET_CONTENT for that type; if none does, it starts nothing and returns false.
     */
    public boolean chooseImage(String ftype) {
        PackageManager packageManager = getActivity().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_GET_CONTENT);
        testIntent.setType(ftype);
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                testIntent, PackageManager.GET_ACTIVITIES);

        boolean isIntentSafe = list.size() > 0;
        if (isIntentSafe) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(ftype);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, null), 9973);
            return true;
        }
        return false;
    }

    /**
     * Decodes the original image from the themetemp/images folder under the external files path
     * and shows it in both previews with its size. It then wires up the grids, adapters, buttons
     * and search box. Everything sits inside one try, so if the file cannot be opened or decoded,
     * the error is logged and the grids, buttons and listeners are never set up.
     */
    private void initViews() {
        String packagename = getActivity().getPackageName();
        String ext = FileUtils.getExternalFilesPath(packagename);
        String tempFile = ext.concat("themetemp/images");
        pngFile = new File(tempFile, imageName);

        try {
            FileInputStream in = new FileInputStream(pngFile);
            Drawable d = Drawable.createFromStream(in, null);
            in.close();

            int width = 0, height = 0;
            // Nine-patch names are measured by rendering through toBitmap, because the cast in the
            // else branch works only for BitmapDrawable.
            if (imageName.contains(".9.png")) {
                Bitmap bitmap = toBitmap(d);
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else {
                width = ((BitmapDrawable) d).getBitmap().getWidth();
                height = ((BitmapDrawable) d).getBitmap().getHeight();
            }

            mainGrid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridData);
            mainGrid.setOnItemClickListener(mainItemClickListener);
            mainGrid.setOnItemLongClickListener(itemLongClickListener);
            mainGrid.setOnLoadListener(this);
            mainAdapter = new StickerAdapter(getActivity());
            // The main grid starts on the stickers list, which the scan started in onCreate fills.
            mainAdapter.setItems(stickers);
            mainGrid.setAdapter(mainAdapter);

            childGrid = (GridView) rootView.findViewById(R.id.gridChild);
            childGrid.setOnItemClickListener(childItemClickListener);
            childAdapter = new StickerAdapter(getActivity());
            childGrid.setAdapter(childAdapter);

            Button btnStatus = (Button) rootView.findViewById(R.id.btnStatus);
            btnStatus.setOnClickListener(clickListener);
            ImageButton btnSearch = (ImageButton) rootView.findViewById(R.id.imageButtonSearch);
            btnSearch.setOnClickListener(clickListener);
            ImageView btnLoadNew = (ImageView) rootView.findViewById(R.id.imageAdd);
            btnLoadNew.setOnClickListener(clickListener);

            ImageView btnUp = (ImageView) rootView.findViewById(R.id.imageUp);
            btnUp.setOnClickListener(clickListener);
            ImageView btnEdit = (ImageView) rootView.findViewById(R.id.imageEdit);
            btnEdit.setOnClickListener(clickListener);
            ImageView btnTransparent = (ImageView) rootView.findViewById(R.id.imageTransparent);
            btnTransparent.setOnClickListener(clickListener);
            ImageView mImageView = (ImageView) rootView.findViewById(R.id.imageShow);
            // Both previews start with the original; the new one changes once a replacement comes
            // back in onActivityResult.
            mImageView.setImageDrawable(d);

            ImageView mImageViewNew = (ImageView) rootView.findViewById(R.id.imageShowNew);
            mImageViewNew.setImageDrawable(d);

            TextView txtSize = (TextView) rootView.findViewById(R.id.txtShow);
            txtSize.setText(String.format("w:%s h:%s", width, height));
            TextView txtSize2 = (TextView) rootView.findViewById(R.id.txtShowNew);
            txtSize2.setText(String.format("w:%s h:%s", width, height));

            EditText editText = (EditText) rootView.findViewById(R.id.editSearch);
            // Pressing the keyboard action in the search box runs search() through
            // SearchEditorActionListener.
            editText.setOnEditorActionListener(new SearchEditorActionListener(this));
            showSizeHint(width, height);

        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Copies the raw bg_white resource into transparentPath in 1 KB chunks. Open, read and write
     * errors are all ignored, so a failed copy leaves only a missing or partial file behind.
     */
    private void copyBackground()
    {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getResources().openRawResource(R.raw.bg_white);
            out = new FileOutputStream(transparentPath);

            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) > 0){
                out.write(buffer, 0, read);
            }
        } catch(FileNotFoundException e){
        } catch(IOException e){
        } finally {
            try {
                in.close();
                out.close();
            } catch(IOException e){}
        }
    }

    /**
     * Runs on the UI thread from the search box or the search button. It sets loadedPage to 1,
     * empties both lists, then takes one of three paths. An empty keyword rescans the local
     * sticker folder on a worker. stickerID mode opens the store detail page for the keyword and
     * scans that sticker's local folder. Any other mode starts ReloadRunnable with the keyword on
     * a worker.
     */
    final void search()
    {
        loadedPage = 1;
        EditText editText = (EditText) rootView.findViewById(R.id.editSearch);
        String keyword = editText.getText().toString();
        filteredList.clear();
        stickers.clear();
        if("".equals(keyword))
        {
            worker = new Thread(loadStickersTask);
            worker.start();
            mainGrid.setSelection(0);
            mainGrid.setOnItemLongClickListener(itemLongClickListener);
        } else if(searchMode.equals("stickerID"))
        {
            openStickerInLine(keyword);
            String stickerPath = StoragePaths.externalPath + "/Android/data/jp.naver.line.android/stickers/" + keyword;
            filteredList.clear();
            // This scan runs on the calling thread, not a worker; the grid updates when the
            // handler runs the ScanDoneRunnable it posts.
            scanStickerDir(stickerPath);
            mainGrid.requestFocusFromTouch();
            mainGrid.setSelection(0);
            mainGrid.setOnItemLongClickListener(itemLongClickListener);
            mainGrid.setVisibility(View.VISIBLE);
            childGrid.setVisibility(View.GONE);
        } else {
            // Online results start at the top, so imageUp later returns to the first item.
            position = 0;
            worker = new Thread(new ReloadRunnable(this, keyword));
            worker.start();
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap, or renders a NinePatchDrawable onto a new bitmap of
     * its intrinsic size; any other Drawable type gives null.
     */
    public static Bitmap toBitmap(Drawable d) {
        Bitmap bitmap;
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof NinePatchDrawable) {
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            // A nine-patch that is not opaque needs an alpha channel and gets ARGB_8888; only a
            // fully opaque one uses the smaller RGB_565.
            bitmap = Bitmap.createBitmap(width, height,
                    d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before drawing, or the drawable draws into an empty rectangle.
            d.setBounds(0, 0, width, height);
            d.draw(canvas);
        } else {
            return null;
        }
        return bitmap;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_pic, container, false);
        // initViews needs rootView set first, because it looks up every view from it.
        initViews();
        if (AppPrefs.getInstance().isADV()) ThemeHelper.showAd(getActivity(), rootView);
        return rootView;
    }

    /**
     * Finds the first key contained in pictureName and shows the size text from desc at the same
     * index through the msg_022 format. For example, a name containing chathistory.input shows
     * w:60 h:60. If no key matches, the message view is left as inflated.
     */
    private void showSizeHint(int width, int height)
    {
        String [] keys = {"addFriend.tab.icon","chathistory.input","chathistory.option.item.voip","myhome.post.bottom"};
        String [] desc = {"w:90 h:92","w:60 h:60","w:80 h78","w:37 h:39"};
        String msg;
        for(int i=0;i<keys.length;i++)
            if(pictureName.contains(keys[i]))
            {
                msg = String.format(getString(R.string.msg_022), desc[i]);
                TextView msg2 = (TextView) rootView.findViewById(R.id.txtMsg);
                msg2.setText(msg);
                break;
            }
    }

    /**
     * Called on worker threads and synchronized on the fragment, so only one request runs at a
     * time. It fills searchUrlFormat with the page number and keyword, downloads the page, and
     * posts StickerParseRunnable and then NextPageParser with the HTML, so they run in that order
     * on the handler's thread. Any exception is swallowed and nothing is posted, so pageCount
     * stays as it was.
     */
    synchronized void fetchPage(int pageID, String keyword) {
        try {
            String url = String.format(searchUrlFormat, pageID, keyword);
            String result = HttpHelper.get(url);
            Log.e("result", result);
            handler.post(new StickerParseRunnable(this, result));
            handler.post(new NextPageParser(this, result));
        } catch (Exception e) {

        }
    }

    public void refreshAdapter()
    {
            // Can be called from worker threads: the notify is posted and runs later on the
            // handler's thread.
            handler.post(new AdapterRefresher(this));
    }

    /**
     * Created when the fragment is constructed, so it exists before initViews attaches it to the
     * main grid.
     */
    private AdapterView.OnItemClickListener mainItemClickListener = new FolderClickListener(this);

    /**
     * Attached to the second grid in initViews.
     */
    private AdapterView.OnItemClickListener childItemClickListener = new PreviewClickListener(this);

    /**
     * search() and imageUp reattach this each time the main grid is shown again.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    /**
     * Fills stickerShopUrl with the id and starts whichever activity handles ACTION_VIEW for that
     * link.
     */
    void openStickerInLine(String stickerID)
    {
        String url = String.format(stickerShopUrl, stickerID);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Adds each image-type entry of one folder to stickers, listing subfolders only when they hold
     * children, then posts ScanDoneRunnable. It is called from a worker through StickerDirLoader
     * and from the UI thread by search() in stickerID mode. It only appends to stickers, so
     * search() clears the list before calling it.
     */
    void scanStickerDir(String prefix) {
        try {
            File file = new File(prefix);
            // listFiles returns null for a missing folder. The loop then throws, and the catch
            // still posts ScanDoneRunnable, so the grid shows what was found.
            File[] list = file.listFiles();
            for (File f : list) {
                // Once onDestroy has run, the loop stops early and still posts ScanDoneRunnable
                // with whatever was collected.
                if (!running) break;
                String filePath = f.getAbsolutePath();
                if (!FileUtils.isSupported(filePath))
                    continue;
                if(!FileUtils.isImage(filePath))
                    continue;
                FileItem o = FileUtils.toFileItem(f, false);
                if (o.isDir) {
                    // folders are listed only when they contain something
                    if (o != null && o.childCount > 0)
                        stickers.add(o);
                } else {
                    stickers.add(o);
                }
            }
            handler.post(new ScanDoneRunnable(this));
        } catch (Exception e) {
            handler.post(new ScanDoneRunnable(this));
        }
    }

    /**
     * Collects image files from one folder into filteredList, skipping names that contain preview,
     * sound or snd. It then posts GridRefreshRunnable, sorts filteredList by name and, through
     * sortStickers, posts one more adapter refresh for the sorted order.
     */
    void loadStickers(String prefix) {
        File file = new File(prefix);
        File[] list = file.listFiles();
        for (File f : list) {
            if (!running) break;
            String filePath = f.getAbsolutePath();
            if (!FileUtils.isSupported(filePath))
                continue;
            if(!FileUtils.isImage(filePath))
                continue;
            FileItem o = FileUtils.toFileItem(f, false);
            if(o.name.contains("preview")||o.name.contains("sound")||o.name.contains("snd"))
                continue;
            filteredList.add(o);
        }
        handler.post(new GridRefreshRunnable(this));
        FileItemComparator filter = new FileItemComparator();
        filter.setSortType(SortType.name);
        sortStickers(filter);
    }

    /**
     * Shared Runnable that scans the root sticker folder; onCreate and search() each start it on a
     * new thread.
     */
    private Runnable loadStickersTask = new StickerDirLoader(this);


    /**
     * Sorts filteredList with the comparator's sort type and posts a refresh. If the sort throws,
     * the exception is swallowed and no refresh is posted.
     */
    public void sortStickers(FileItemComparator ff) {
        try {
            Collections.sort(filteredList, ff.getComparator());
            refreshAdapter();
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values come from the arguments on first creation and from the saved bundle after
        // recreation, under the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            argKey = getArguments().getString("key");
            argKey2 = getArguments().getString("key2");
            pictureName = getArguments().getString("name");
            imageName = getArguments().getString("key3");
        } else {
            argKey = savedInstanceState.getString("key");
            argKey2 = savedInstanceState.getString("key2");
            pictureName = savedInstanceState.getString("name");
            imageName = savedInstanceState.getString("key3");
        }
        // The first folder scan starts before onCreateView builds the grids; its results reach the
        // adapter through the posted ScanDoneRunnable.
        worker = new Thread(loadStickersTask);
        worker.start();
        setHasOptionsMenu(true);
        // Official search is the default, matching searchMode's initial value.
        searchUrlFormat = officialSearchUrl;

        // Tip 0 is shown only while AppPrefs reports it as not yet shown.
        if(!AppPrefs.getInstance().isTipShown(0))
        {
            TipDialog tip= new TipDialog(getActivity());
            tip.setTip(0);
            tip.show();
        }

        copyBackground();
    }

    /**
     * Swaps the confirm items: this screen hides action_ok and shows action_picok, which
     * onOptionsItemSelected handles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menu_ok = menu.findItem(R.id.action_ok);
        menu_ok.setVisible(false);

        MenuItem menu_pic_ok = menu.findItem(R.id.action_picok);
        menu_pic_ok.setVisible(true);
    }

    /**
     * Titles the action bar with the image file name; the up arrow is off, but the home button
     * stays clickable.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.actionBar().setDisplayShowTitleEnabled(true);
        this.actionBar().setDisplayHomeAsUpEnabled(false);
        this.actionBar().setHomeButtonEnabled(true);
        this.actionBar().setTitle(imageName);
    }

    /**
     * Writes the four values under the keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", argKey);
        outState.putString("key2", argKey2);
        outState.putString("name", pictureName);
        outState.putString("key3", imageName);
    }

    /**
     * Clearing running stops any scan loop at its next file, and interrupt signals the last
     * worker. Clearing stickers empties the list the main adapter was given.
     */
    @Override
    public void onDestroy() {
        if (worker != null) {
            running = false;
            worker.interrupt();
            worker = null;
        }
        if (stickers != null) {
            stickers.clear();
        }
        super.onDestroy();
    }



    /**
     * On action_picok, it copies the replacement over the original when one was chosen. It then
     * restarts the fragment at index backStackCount-1 of the manager's fragment list, pops the
     * back stack, and broadcasts the editbview action with action 0. Every item, this one
     * included, is passed on to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_picok) {
            if(changedFile != null) {
                FileUtils.copyFile(changedFile, pngFile);
            }
            FragmentManager fm = getActivity().getFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                // With one back stack entry, this is index 0 of getFragments, the first fragment
                // the manager holds.
                Fragment currentFragment = fm.getFragments().get(fm.getBackStackEntryCount() - 1);
                currentFragment.onStart();
                fm.popBackStack();
            }
            Intent newIntent = new Intent("com.zenlalix.tianlaitheme.editbview");
            newIntent.putExtra("action", 0);
            getActivity().sendBroadcast(newIntent);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles two request codes: 9973 from chooseImage and 9974 from the edit button. Both need
     * RESULT_OK and non-null data; each stores the result in changedFile and shows it with its
     * size in the new preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
            Log.e("onActivityResult", requestCode + ":" + resultCode);
        if (returnIntent != null && requestCode == 9973 && Activity.RESULT_OK == resultCode) {   //open pic file
            Uri selectedImageUri = returnIntent.getData();
            String selectedImagePath = UriFileResolver.getPath(getActivity(), selectedImageUri);

            if (selectedImagePath != null) {
                // changedFile is assigned before decoding, so it points at the chosen file even if
                // the preview below cannot be built.
                changedFile = new File(selectedImagePath);
                try {
                    FileInputStream in = new FileInputStream(selectedImagePath);
                    Drawable d = Drawable.createFromStream(in, null);
                    in.close();
                    // The cast needs a BitmapDrawable; any other decoded type throws into the
                    // empty catch, and the preview stays as it was.
                    int width = ((BitmapDrawable) d).getBitmap().getWidth();
                    int height = ((BitmapDrawable) d).getBitmap().getHeight();
                    ImageView mImageViewNew = (ImageView) rootView.findViewById(R.id.imageShowNew);
                    mImageViewNew.setImageDrawable(d);
                    TextView txtSize2 = (TextView) rootView.findViewById(R.id.txtShowNew);
                    txtSize2.setText(String.format("w:%s h:%s", width, height));
                } catch (Exception e) {

                }
            }
                Log.e("onActivityResult", requestCode + ":" + resultCode + ":" +selectedImagePath + ":" + selectedImageUri);
        }

        if (returnIntent != null && requestCode ==9974  && Activity.RESULT_OK == resultCode) {   //edit pic file
            Bundle b = returnIntent.getExtras();
            // The editor returns the edited file's path in the changepic extra.
            String file = b.getString("changepic");
            changedFile = new File(file);
            try {
                FileInputStream in = new FileInputStream(changedFile);
                Drawable d = Drawable.createFromStream(in, null);
                in.close();
                int width = ((BitmapDrawable) d).getBitmap().getWidth();
                int height = ((BitmapDrawable) d).getBitmap().getHeight();
                ImageView mImageViewNew = (ImageView) rootView.findViewById(R.id.imageShowNew);
                mImageViewNew.setImageDrawable(d);
                TextView txtSize2 = (TextView) rootView.findViewById(R.id.txtShowNew);
                txtSize2.setText(String.format("w:%s h:%s", width, height));
            } catch (Exception e) {

            }
        }
    }

    /**
     * One listener serves every toolbar button; ToolbarClickListener switches on the view id.
     */
    private View.OnClickListener clickListener = new ToolbarClickListener(this);

    /**
     * Called by the grid when it wants more items; each call starts a PageLoader thread for the
     * next result page.
     */
    @Override
    public void onLoad(GridViewWithHeaderAndFooter view) {
        worker = new Thread(new PageLoader(this, view));
        worker.start();
    }
}
