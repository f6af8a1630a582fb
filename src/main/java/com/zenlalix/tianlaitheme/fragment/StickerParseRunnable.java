/*
 * Scans fetched page HTML for product links that carry image sources and adds one FileItem per
 * match to the fragment's stickers list, then refreshes the adapter. A product whose folder
 * already exists under the sticker directory is read from disk. Otherwise a placeholder item holds
 * the product id, the image source and the folder path it would use.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.util.Log;

import com.zenlalix.tianlaitheme.StoragePaths;
import com.zenlalix.tianlaitheme.adapter.FileItem;
import com.zenlalix.tianlaitheme.files.FileUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StickerParseRunnable implements Runnable {
    StickerParseRunnable(EditPicFragment fragment, String html) {
        this.fragment = fragment;
        this.html = html;
    }
    final EditPicFragment fragment;
    final String html;

    @Override // java.lang.Runnable
    public void run() {
        // Group 1 is the product id after /product/ and group 2 the .png source; for
        // /product/123/x src="a.png", group 1 is 123 and group 2 is a.png.
        Matcher matcher = Pattern.compile("/product/([0-9]+.*?)/*.*?src\\s*=[\"'|\\s](.*?.png)[\"'|\\s]").matcher(this.html);
        // groupCount is the number of groups in the pattern, always 2, not the number of matches.
        Log.e("result", "" + matcher.groupCount());
        String stickerDir = StoragePaths.externalPath + "/Android/data/jp.naver.line.android/stickers/";
        while (matcher.find()) {
            File file = new File(stickerDir.concat(matcher.group(1)));
            FileItem fileItem;
            if (file.exists()) {
                fileItem = FileUtils.toFileItem(file, false);
            } else {
                fileItem = new FileItem();
                fileItem.name = matcher.group(1);
                fileItem.imageFile = matcher.group(2);
                fileItem.path = stickerDir.concat(fileItem.name);
            }

            if (this.fragment.stickers != null) {
                this.fragment.stickers.add(fileItem);
            }
        }
        if (this.fragment.mainAdapter != null) {
            this.fragment.refreshAdapter();
        }
    }
}
