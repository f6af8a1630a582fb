package com.zenlalix.tianlaitheme.fragment;

/**
 * Reloads page 1 of path on outer when run.
 */
class ReloadRunnable implements Runnable {
    ReloadRunnable(EditPicFragment outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    final EditPicFragment outer;
    final String path;

    @Override
    public void run() {
        this.outer.fetchPage(1, this.path);
    }

}
