package com.zenlalix.tianlaitheme;

import android.os.Bundle;
import android.widget.TextView;

import com.b.a.b.g_2;
import com.zenlalix.tianlaitheme.fragment.OnlineThemeFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment2;
import com.zenlalix.tianlaitheme2.R;

/**
 * Online themes: choosing a type in the drawer shows ThemeListFragment2 for that type, and the
 * entry under the types shows the web store page (OnlineThemeFragment).
 */
public class ThemeActivity extends ThemeDrawerActivity {

    public static void initImageLoader() {
        g_2.a().a(new com.b.a.b.j(TianLaiTheme.getInstance()).c());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView store = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, drawerList, false);
        store.setText(R.string.web_store);
        drawerList.addFooterView(store);
        initDrawer(new ThemeItemClickListener(this),
                new ThemeDrawerToggle(this, this, drawerLayout, R.drawable.ic_launcher, R.string.app_name, R.string.app_name),
                new ThemeTypeCountReceiver(this), new ThemeRefreshRunnable(this));
    }

    @Override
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
    Class templateActivity() {
        return TemplateActivity.class;
    }
}
