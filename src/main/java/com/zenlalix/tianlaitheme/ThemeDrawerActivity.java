/*
 * Base of the two online-theme screens. onCreate builds a DrawerLayout in code, with the content
 * frame first and a full-size white ListView of type names as the start drawer. Subclasses then
 * call initDrawer with their own click listener, toggle, count receiver and first refresh. A
 * drawer click stores the position in themeType and calls refreshContent, which swaps the main
 * fragment without using the back stack. Menu fragments are stacked over it instead, and Home pops
 * them.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenlalix.tianlaitheme.fragment.DisclaimerFragment;
import com.zenlalix.tianlaitheme.fragment.GuideFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeApkFragment;
import com.zenlalix.tianlaitheme2.R;

/**
 * What the two online-theme screens share: a drawer of theme types with their counts (sent by the
 * list fragment as the "themeactivity" broadcast) over the content frame, and the menu of guide,
 * disclaimer, forum topics, templates and SD browser.
 */
abstract class ThemeDrawerActivity extends Activity {
    /**
     * Type labels from R.array.theme_type; their count is also the first drawer position past the
     * types.
     */
    String[] typeNames;
    /**
     * Adapter of the type labels; it is attached to the drawer only in initDrawer.
     */
    ArrayAdapter adapter;
    Handler handler = new Handler();
    /**
     * Drawer position last chosen; it starts at 0, so the first refresh shows the first type.
     */
    int themeType;
    DrawerLayout drawerLayout;
    ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private BroadcastReceiver receiver;

    /** Shows the content for themeType. */
    abstract void refreshContent();

    /** The screen the templates menu item opens. */
    abstract Class templateActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content frame is added first and the drawer second, since DrawerLayout treats its
        // first child as the main content and gravity-tagged children as drawers.
        drawerLayout = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        drawerLayout.addView(content);
        typeNames = getResources().getStringArray(R.array.theme_type);
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, typeNames);
        drawerList = new ListView(this);
        drawerList.setBackgroundColor(0xffffffff);
        // -1, -1 are MATCH_PARENT for both sides; Gravity.START makes this list the drawer.
        drawerLayout.addView(drawerList, new DrawerLayout.LayoutParams(-1, -1, Gravity.START));
        setContentView(drawerLayout);
    }

    /** Joins the screen's own drawer listeners and count receiver, then shows the first content. */
    void initDrawer(AdapterView.OnItemClickListener itemClick, ActionBarDrawerToggle toggle, BroadcastReceiver countReceiver, Runnable refresh) {
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(itemClick);
        drawerToggle = toggle;
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // Brings the toggle's icon in line with the drawer's current open or closed state.
        drawerToggle.syncState();
        receiver = countReceiver;
        // Registered here and unregistered in onDestroy, so a subclass must call initDrawer during
        // onCreate for onDestroy to have a receiver to remove.
        registerReceiver(receiver, new IntentFilter("com.zenlalix.tianlaitheme.themeactivity"));
        // Posted rather than run directly, so the first content is set after onCreate returns.
        handler.post(refresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    void handleItemClick(int position) {
        // Set before refreshContent, which reads themeType to choose what to show.
        themeType = position;
        drawerLayout.closeDrawer(drawerList);
        refreshContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_teachs, Menu.NONE, R.string.action_teach);
        menu.add(Menu.NONE, R.id.action_disc, Menu.NONE, R.string.disc_000);
        menu.add(Menu.NONE, R.id.action_apk, Menu.NONE, R.string.action_apk);
        menu.add(Menu.NONE, R.id.action_kikinote, Menu.NONE, R.string.action_template);
        menu.add(Menu.NONE, R.id.action_sd, Menu.NONE, R.string.action_sd);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first pops a fragment that the menu stacked; only with an empty back stack
                // does it open or close the drawer.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                    return true;
                }
                return drawerToggle.onOptionsItemSelected(item);
            case R.id.action_teachs:
                showFragment(new GuideFragment());
                return true;
            case R.id.action_disc:
                showFragment(new DisclaimerFragment());
                return true;
            case R.id.action_apk:
                showFragment(new ThemeApkFragment());
                return true;
            case R.id.action_kikinote:
                startActivity(new Intent(this, templateActivity()));
                return true;
            case R.id.action_sd:
                startActivity(new Intent(this, FileViewActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // Stacked under the name "fragment02", so Home or Back returns to the content that
        // refreshContent placed as "fragment01".
        getFragmentManager().beginTransaction().replace(R.id.content, fragment, "fragment02").addToBackStack("fragment02").commit();
    }
}
