/*
 * Background task that scans the root sticker folder under external storage through
 * scanStickerDir, which posts ScanDoneRunnable when it finishes.
 */
package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme.StoragePaths;

class StickerDirLoader implements Runnable
{
    private final EditPicFragment fragment;

    StickerDirLoader(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String filePath = StoragePaths.externalPath + "/Android/data/jp.naver.line.android/stickers/";
        fragment.scanStickerDir(filePath);
    }
}
