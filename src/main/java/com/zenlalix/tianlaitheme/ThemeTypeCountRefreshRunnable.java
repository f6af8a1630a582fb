/*
 * Notifies ThemeActivity's adapter that its data changed, reaching the activity through the
 * receiver that posted it.
 */
package com.zenlalix.tianlaitheme;

class ThemeTypeCountRefreshRunnable implements Runnable {
    final ThemeTypeCountReceiver receiver;

    ThemeTypeCountRefreshRunnable(ThemeTypeCountReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.adapter.notifyDataSetChanged();
    }
}
