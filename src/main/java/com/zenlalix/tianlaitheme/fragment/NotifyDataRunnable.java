/*
 * Tells ThemeListFragment2's adapter that its items changed; parseThemes posts it to the handler
 * after adding items on a worker thread.
 */
package com.zenlalix.tianlaitheme.fragment;

class NotifyDataRunnable implements Runnable {
    NotifyDataRunnable(ThemeListFragment2 owner) {
        this.owner = owner;
    }

    final ThemeListFragment2 owner;

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
