/*
 * Filters folder listings down to directories; with the single '.' prefix set here, 'music' passes
 * while '.cache' and any plain file are rejected.
 */
package com.zenlalix.tianlaitheme;

import java.io.File;
import java.io.FileFilter;

class FolderDirectoryFilter implements FileFilter {
    final FolderActivity activity;
    private String[] hiddenPrefixes;

    FolderDirectoryFilter(FolderActivity activity) {
        this.activity = activity;

        this.hiddenPrefixes = new String[]{"."};
    }

    @Override
    public boolean accept(File file) {
        // Starts false, so nothing passes unless a directory check succeeds.
        boolean result = false;

        for (int i=0; i < hiddenPrefixes.length; i++) {
            if (file.isDirectory() && !file.getName().startsWith(hiddenPrefixes[i])) {
                result = true;
                break;
            }
        }

        return result;
    }
}
