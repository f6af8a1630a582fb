package com.zenlalix.tianlaitheme.fragment;

/**
 * Reloads page 1 of path on fragment when run.
 */
class ReloadRunnable implements Runnable {
    ReloadRunnable(EditPicFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    final EditPicFragment fragment;
    final String path;

    @Override
    public void run() {
        this.fragment.fetchPage(1, this.path);
    }

}
