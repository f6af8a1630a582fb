package com.zenlalix.tianlaitheme.fragment;

/**
 * Pushes the current stickers list into mainAdapter and redraws it.
 */
class AdapterRefreshRunnable implements Runnable {
    AdapterRefreshRunnable(EditPicFragment outer) {
        this.outer = outer;
    }

    final EditPicFragment outer;

    @Override
    public void run() {
        this.outer.mainAdapter.setItems(this.outer.stickers);
        this.outer.mainAdapter.notifyDataSetChanged();
    }
}
