/*
 * Drawer screen for new online themes. It passes its own listener, toggle, count receiver and
 * first refresh to initDrawer, and refreshContent puts a ThemeNewListFragment for the chosen type
 * into the content frame. It adds no footer, so every drawer position is a type.
 */
package com.zenlalix.tianlaitheme;

import android.os.Bundle;

import com.zenlalix.tianlaitheme.fragment.ThemeNewListFragment;
import com.zenlalix.tianlaitheme2.R;

/**
 * New online themes: the drawer flow of ThemeActivity over ThemeNewListFragment.
 */
public class ThemeNewActivity extends ThemeDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(new ThemeNewItemClickListener(this),
                new ThemeNewDrawerToggle(this, this, drawerLayout, R.drawable.ic_launcher, R.string.app_name, R.string.app_name),
                new ThemeNewTypeCountReceiver(this), new ThemeNewRefreshRunnable(this));
    }

    @Override
    void refreshContent() {
        try {
            ThemeNewListFragment fragment = new ThemeNewListFragment();
            Bundle args = new Bundle();
            args.putInt("type", themeType);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.content, fragment, "fragment01").commit();
        } catch (Exception e) {
            // A failure while building or committing the fragment posts a load-error toast instead
            // of crashing.
            handler.post(new ThemeNewLoadErrorToastRunnable(this));
        }
    }

    @Override
    Class templateActivity() {
        return TemplateNewActivity.class;
    }
}
