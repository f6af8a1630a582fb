/*
 * Handles clicks on the download icon by starting a download with index -1, which caches the theme
 * without copying it into any registry folder.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

class DownloadClickListener2 implements View.OnClickListener {
    final DetailFragment fragment;

    DownloadClickListener2(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startDownload(-1);
    }
}
