package com.zenlalix.tianlaitheme.fragment;

/**
 * Posted when scanStickerDir has finished filling stickers; redraws the main grid.
 */
class ScanDoneRunnable implements Runnable {
    private final EditPicFragment fragment;

    ScanDoneRunnable(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshAdapter();
    }
}
