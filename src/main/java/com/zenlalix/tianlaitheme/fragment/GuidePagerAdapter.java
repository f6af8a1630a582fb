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

    public GuidePagerAdapter(GuideFragment guideFragment, List paramList) {
        owner = guideFragment;
        pages = paramList;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        ViewPager localViewPager = (ViewPager) paramView;
        // The page view itself is returned as the key, which the identity check below relies on.
        View localView = (View) pages.get(paramInt);
        localViewPager.addView(localView, 0);
        return pages.get(paramInt);
    }

    @Override
    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
    }

    @Override
    public void startUpdate(View paramView) {
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ViewPager localViewPager = (ViewPager) paramView;
        View localView = (View) pages.get(paramInt);
        // Removes the same view instance that was added for this position.
        localViewPager.removeView(localView);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // Identity matches because the key returned for each position is the page view.
        return paramView == paramObject;
    }

    @Override
    public int getCount() {
        // The count is fixed at the size of the list built in GuideFragment.
        return pages.size();
    }

    @Override
    public void finishUpdate(View paramView) {
    }
}
