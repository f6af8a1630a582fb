/*
 * Pager adapter over ShowActivity's prebuilt page views. Each page's own View is both what is
 * added to the pager and the key returned for it, so isViewFromObject is an identity check.
 */
package com.zenlalix.tianlaitheme;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves the page views ShowActivity built, in list order.
 */
class ShowPagerAdapter extends PagerAdapter {

    final ShowActivity owner;
    final List pages;

    ShowPagerAdapter(ShowActivity activity, List pageViews) {
        owner = activity;
        pages = pageViews;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The count follows the list passed in, which is kept by reference rather than copied.
        return pages.size();
    }
}
