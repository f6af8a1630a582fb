/*
 * Keeps the action bar's selected navigation item in step with the pager: selecting page i selects
 * item i, so both must share one order.
 */
package com.zenlalix.tianlaitheme;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final ActionBar actionBar;

    MainPageChangeListener(MainActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int i) {
        actionBar.setSelectedNavigationItem(i);
    }
}
