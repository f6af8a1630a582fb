package com.zenlalix.tianlaitheme.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves the prebuilt page views in list order. Views are added and removed here but never
 * created.
 */
class GuidePagerAdapter extends PagerAdapter {

    public List pages;
    final GuideFragment owner;

    public GuidePagerAdapter(GuideFragment guideFragment, List pageViews) {
        owner = guideFragment;
        pages = pageViews;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager pager = (ViewPager) container;
        // The page view itself is returned as the key, which the identity check below relies on.
        View page = (View) pages.get(position);
        pager.addView(page, 0);
        return pages.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        View page = (View) pages.get(position);
        // Removes the same view instance that was added for this position.
        pager.removeView(page);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity matches because the key returned for each position is the page view.
        return view == object;
    }

    @Override
    public int getCount() {
        // The count is fixed at the size of the list built in GuideFragment.
        return pages.size();
    }

    @Override
    public void finishUpdate(View container) {
    }
}
