package com.zenlalix.tianlaitheme;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves the page views ShowActivity built, in list order.
 */
class ShowPagerAdapter extends android.support.v4.view.bo {

    final ShowActivity owner;
    final List pages;

    ShowPagerAdapter(ShowActivity activity, List pageViews) {
        owner = activity;
        pages = pageViews;
    }

    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public int b() {
        return pages.size();
    }
}
