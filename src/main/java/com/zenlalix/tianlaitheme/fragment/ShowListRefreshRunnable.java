package com.zenlalix.tianlaitheme.fragment;

/**
 * Wraps notifyDataSetChanged so a refresh can be posted to a handler.
 */
class ShowListRefreshRunnable implements Runnable {

    final ThemeListFragment3 owner;

    ShowListRefreshRunnable(ThemeListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.themeAdapter.notifyDataSetChanged();
    }
}
