/*
 * Creates an UpdateChecker from the activity and its handler, stores it on the activity, and
 * starts the update check.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.update.UpdateChecker;

class MainContentLoadRunnable implements Runnable {
    final MainActivity activity;

    MainContentLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateChecker = new UpdateChecker(activity, activity.handler);
        activity.updateChecker.checkUpdate();
    }
}
