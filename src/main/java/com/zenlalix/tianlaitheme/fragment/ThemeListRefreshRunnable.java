package com.zenlalix.tianlaitheme.fragment;

/**
 * Posted by refreshAdapter so the adapter notify runs on the handler's thread.
 */
class ThemeListRefreshRunnable implements Runnable {

    final ThemeListFragment4 owner;

    ThemeListRefreshRunnable(ThemeListFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.themeAdapter.notifyDataSetChanged();
    }
}
