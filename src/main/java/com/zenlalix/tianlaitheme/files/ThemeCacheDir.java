package com.zenlalix.tianlaitheme.files;

import android.content.Context;

import java.io.File;

/** A folder in the app's external cache holding downloads, one file per URL. */
public class ThemeCacheDir {
    private final File dir;

    public ThemeCacheDir(Context context) {
        this(context, "");
    }

    /** sub names a sub-folder, e.g. "/mytpl". */
    public ThemeCacheDir(Context context, String sub) {
        dir = new File(context.getExternalCacheDir().getAbsolutePath() + sub);
        dir.mkdirs();
    }

    /** The file for url, named by the URL's hash; it may not exist yet. */
    public File getCacheFile(String url) {
        return new File(dir, String.valueOf(url.hashCode()));
    }
}
