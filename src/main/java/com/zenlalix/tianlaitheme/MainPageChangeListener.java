package com.zenlalix.tianlaitheme;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final ActionBar toggle;

    MainPageChangeListener(MainActivity activity, ActionBar toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onPageSelected(int i) {
        toggle.setSelectedNavigationItem(i);
    }
}
