/*
 * Feeds the pager from the activity's pages list and pageTitles array, both read by the same
 * index.
 */
package com.zenlalix.tianlaitheme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) activity.pages.get(i);
    }

    @Override
    public int getCount() {
        // The count comes from pages alone, so pageTitles needs at least as many entries or
        // getPageTitle throws.
        return activity.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return activity.pageTitles[i];
    }
}
