/*
 * Notifies ThemeNewActivity's adapter that its data changed, reaching the activity through the
 * receiver that posted it.
 */
package com.zenlalix.tianlaitheme;

class ThemeNewTypeCountRefreshRunnable implements Runnable {
    final ThemeNewTypeCountReceiver receiver;

    ThemeNewTypeCountRefreshRunnable(ThemeNewTypeCountReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.adapter.notifyDataSetChanged();
    }
}
