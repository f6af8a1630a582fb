/*
 * Runnable that calls ThemeActivity.refreshContent when executed.
 */
package com.zenlalix.tianlaitheme;

class ThemeRefreshRunnable implements Runnable {
    final ThemeActivity activity;

    ThemeRefreshRunnable(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshContent();
    }
}
