package com.zenlalix.tianlaitheme.fragment;

/**
 * Posted from the loading thread so notifyDataSetChanged runs on the handler's thread.
 */
class AdapterRefresher2 implements Runnable {
    AdapterRefresher2(ThemeNewListFragment owner) {
        this.owner = owner;
    }

    final ThemeNewListFragment owner;

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
