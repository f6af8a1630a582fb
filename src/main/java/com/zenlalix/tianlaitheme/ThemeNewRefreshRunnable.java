/*
 * Runnable that calls ThemeNewActivity.refreshContent when executed.
 */
package com.zenlalix.tianlaitheme;

class ThemeNewRefreshRunnable implements Runnable {
    final ThemeNewActivity activity;

    ThemeNewRefreshRunnable(ThemeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshContent();
    }
}
