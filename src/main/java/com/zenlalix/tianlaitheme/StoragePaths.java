/*
 * Absolute path of primary external storage, read once when the class initializes.
 */
package com.zenlalix.tianlaitheme;

import android.os.Environment;

public class StoragePaths {
    public static final String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
