/*
 * Drawer toggle for ThemeActivity that invalidates the options menu whenever the drawer opens or
 * closes, so the menu is rebuilt for the new drawer state.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ThemeDrawerToggle extends ActionBarDrawerToggle {
    final ThemeActivity activity;

    /**
     * host goes to the base toggle; activity is kept for the menu calls.
     */
    ThemeDrawerToggle(ThemeActivity activity, Activity host, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(host, drawerLayout, drawerImageRes, openDescRes, closeDescRes);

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
