/*
 * Drawer screen for online themes, built on ThemeDrawerActivity. It adds a web-store footer under
 * the type list and passes its own listener, toggle, count receiver and first refresh to
 * initDrawer. refreshContent then replaces the content frame either with the web store page or
 * with a ThemeListFragment2 that is given the selected type under "type".
 */
package com.zenlalix.tianlaitheme;

import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlalix.tianlaitheme.fragment.OnlineThemeFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment2;
import com.zenlalix.tianlaitheme2.R;

/**
 * Online themes: choosing a type in the drawer shows ThemeListFragment2 for that type, and the
 * entry under the types shows the web store page (OnlineThemeFragment).
 */
public class ThemeActivity extends ThemeDrawerActivity {

    /**
     * Sets up the shared ImageLoader with a default configuration over the application; the
     * adapters' displayImage calls need this to have run first.
     */
    public static void initImageLoader() {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(TianLaiTheme.getInstance()).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer is added before initDrawer sets the adapter, which ListView requires on older
        // platform versions.
        TextView store = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, drawerList, false);
        store.setText(R.string.web_store);
        drawerList.addFooterView(store);
        initDrawer(new ThemeItemClickListener(this),
                new ThemeDrawerToggle(this, this, drawerLayout, R.drawable.ic_launcher, R.string.app_name, R.string.app_name),
                new ThemeTypeCountReceiver(this), new ThemeRefreshRunnable(this));
    }

    @Override
    void refreshContent() {
        // Drawer positions 0 to typeNames.length - 1 are the types and the footer comes right
        // after them; with 4 types, position 4 is the web store.
        try {
            // The entry under the types (the drawer's footer) shows the web store page.
            if (themeType == typeNames.length) {
                getFragmentManager().beginTransaction().replace(R.id.content, new OnlineThemeFragment(), "fragment01").commit();
                return;
            }
            ThemeListFragment2 fragment = new ThemeListFragment2();
            Bundle args = new Bundle();
            args.putInt("type", themeType);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.content, fragment, "fragment01").commit();
        } catch (Exception e) {
            // Any failure while building or committing the fragment is reported by posting the
            // error toast instead of crashing.
            handler.post(new ThemeErrorToastRunnable(this));
        }
    }

    @Override
    Class templateActivity() {
        return TemplateActivity.class;
    }
}
