/*
 * Keeps ShowActivity's indicator dots in step with the pager: on each page change every dot is
 * reset and only the one at the new position gets the focused drawable.
 */
package com.zenlalix.tianlaitheme;

import android.support.v4.view.ViewPager;

import com.zenlalix.tianlaitheme2.R;

/**
 * Focuses the selected page's indicator dot and clears the others.
 */
class ShowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ShowActivity owner;

    ShowPageChangeListener(ShowActivity activity) {
        owner = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With three dots and position 1, dot 1 is focused and dots 0 and 2 are plain.
        for (int i = 0; i < owner.indicators.length; i++) {
            owner.indicators[i].setBackgroundResource(i == position
                    ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
        }
    }
}
