package com.zenlalix.tianlaitheme.fragment;

import android.support.v4.view.ViewPager;

import com.zenlalix.tianlaitheme2.R;

/**
 * Keeps the dots in step with the pager. The selected page's dot is focused and all the others are
 * plain.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideFragment owner;

    GuidePageChangeListener(GuideFragment guideFragment) {
        owner = guideFragment;
    }

    @Override
    public void onPageSelected(int i) {
        // i must be below indicators.length, which equals the page count.
        for (int j = 0; j < owner.indicators.length; j++) {
            owner.indicators[i]
                    .setBackgroundResource(R.drawable.page_indicator_focused);
            if (i != j)
                owner.indicators[j]
                        .setBackgroundResource(R.drawable.page_indicator);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
