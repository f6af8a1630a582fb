package com.zenlalix.tianlaitheme.fragment;

/**
 * Runs loadThemes on a new thread so the load stays off the caller's thread.
 */
class ThemeNewListLoader implements Runnable {
    ThemeNewListLoader(ThemeNewListFragment owner) {
        this.owner = owner;
    }
    final ThemeNewListFragment owner;

    @Override
    public void run() {
        owner.loadThemes();
    }
}
