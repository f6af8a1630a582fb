package com.zenlalix.tianlaitheme;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b.g_2;
import com.zenlalix.tianlaitheme.fragment.DisclaimerFragment;
import com.zenlalix.tianlaitheme.fragment.GuideFragment;
import com.zenlalix.tianlaitheme.fragment.OnlineThemeFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeApkFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment2;
import com.zenlalix.tianlaitheme2.R;

/**
 * Online themes: a drawer lists the theme types with their counts (sent by the list fragment as
 * the "themeactivity" broadcast); choosing one shows ThemeListFragment2 for that type, and the
 * entry under them shows the web store page (OnlineThemeFragment).
 */
public class ThemeActivity extends android.support.v7.a.f {
    String[] typeNames;
    ArrayAdapter adapter;
    Handler handler = new Handler();
    private int themeType;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ThemeDrawerToggle drawerToggle;
    private ThemeTypeCountReceiver receiver = new ThemeTypeCountReceiver(this);

    public static void initImageLoader() {
        g_2.a().a(new com.b.a.b.j(TianLaiTheme.getInstance()).c());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        drawerLayout.addView(content);
        typeNames = getResources().getStringArray(R.array.theme_type);
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, typeNames);
        drawerList = new ListView(this);
        drawerList.setBackgroundColor(0xffffffff);
        TextView store = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, drawerList, false);
        store.setText(R.string.web_store);
        drawerList.addFooterView(store);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new ThemeItemClickListener(this));
        drawerLayout.addView(drawerList, new DrawerLayout.LayoutParams(-1, -1, Gravity.START));
        setContentView(drawerLayout);

        drawerToggle = new ThemeDrawerToggle(this, this, drawerLayout, R.drawable.ic_launcher, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        h().b(true);
        h().c(true);
        drawerToggle.syncState();
        registerReceiver(receiver, new IntentFilter("com.zenlalix.tianlaitheme.themeactivity"));
        handler.post(new ThemeRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    void handleItemClick(int position) {
        themeType = position;
        drawerLayout.closeDrawer(drawerList);
        refreshContent();
    }

    void refreshContent() {
        try {
            // The entry under the types (the drawer's footer) shows the web store page.
            if (themeType == typeNames.length) {
                f().a().b(R.id.content, new OnlineThemeFragment(), "fragment01").b();
                return;
            }
            ThemeListFragment2 fragment = new ThemeListFragment2();
            Bundle args = new Bundle();
            args.putInt("type", themeType);
            fragment.g(args);
            f().a().b(R.id.content, fragment, "fragment01").b();
        } catch (Exception e) {
            handler.post(new ThemeErrorToastRunnable(this));
        }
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
                if (f().e() > 0) {
                    f().c();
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
                startActivity(new Intent(this, TemplateActivity.class));
                return true;
            case R.id.action_sd:
                startActivity(new Intent(this, FileViewActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(android.support.v4.app.aa fragment) {
        f().a().b(R.id.content, fragment, "fragment02").a("fragment02").b();
    }
}
