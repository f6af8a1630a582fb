package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

import com.zenlalix.tianlaitheme.files.FileUtils;

import java.io.File;

/**
 * Deletes the "themetemp" folder under the app dir for this package.
 */
class ClearTempClickListener implements View.OnClickListener {

    final ThemeListFragment4 owner;

    ClearTempClickListener(ThemeListFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // concat adds no separator. "/x/app/" gives "/x/app/themetemp", while "/x/app" would give
        // "/x/appthemetemp".
        String tempPath = FileUtils.getExternalFilesPath(owner.getActivity()
                .getPackageName())
                .concat("themetemp");
        FileUtils.deleteRecursive(new File(tempPath));
    }
}
