package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ThemeNewDrawerToggle extends ActionBarDrawerToggle {
    final ThemeNewActivity activity;

    ThemeNewDrawerToggle(ThemeNewActivity activity, Activity activity2, DrawerLayout drawerLayout, int i, int i2, int i3) {
        super(activity2, drawerLayout, i, i2, i3);

        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.invalidateOptionsMenu();
    }
}
