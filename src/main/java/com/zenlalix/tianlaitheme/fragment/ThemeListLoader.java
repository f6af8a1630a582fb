/*
 * Calls ThemeListFragment2.loadThemes when run; onCreate and ThemeListHandler start it on a new
 * thread, so the cache read or download stays off the caller's thread.
 */
package com.zenlalix.tianlaitheme.fragment;

class ThemeListLoader implements Runnable {
    ThemeListLoader(ThemeListFragment2 owner) {
        this.owner = owner;
    }

    final ThemeListFragment2 owner;

    @Override
    public void run() {
        owner.loadThemes();
    }
}
