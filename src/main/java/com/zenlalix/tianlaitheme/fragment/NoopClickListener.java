package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

/**
 * Click listener whose handler does nothing. It only holds its owning fragment.
 */
class NoopClickListener implements View.OnClickListener {

    final ThemeListFragment3 owner;

    NoopClickListener(ThemeListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
