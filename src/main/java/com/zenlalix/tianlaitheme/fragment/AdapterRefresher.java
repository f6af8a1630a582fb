/*
 * Posted through the fragment's handler to make the main grid redraw its items; it does nothing
 * while mainAdapter is still null.
 */
package com.zenlalix.tianlaitheme.fragment;

class AdapterRefresher implements Runnable {
    private final EditPicFragment fragment;

    AdapterRefresher(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mainAdapter != null)
            fragment.mainAdapter.notifyDataSetChanged();
    }
}
