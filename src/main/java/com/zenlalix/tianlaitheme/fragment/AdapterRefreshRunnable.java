/*
 * Copies the fragment's current stickers list into mainAdapter and asks the grid to redraw; it
 * keeps only the fragment reference.
 */
package com.zenlalix.tianlaitheme.fragment;

class AdapterRefreshRunnable implements Runnable {
    AdapterRefreshRunnable(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    final EditPicFragment fragment;

    @Override
    public void run() {
        this.fragment.mainAdapter.setItems(this.fragment.stickers);
        this.fragment.mainAdapter.notifyDataSetChanged();
    }
}
