/*
 * Handles downloads that the catalogue page starts. It sets up a horizontal progress dialog on the
 * fragment that cannot be cancelled and has a maximum of 100, as DetailFragment.startDownload
 * does, then runs DownloadTask on the link with index -1.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;

import com.zenlalix.tianlaitheme2.R;

class WebDownloadListener implements DownloadListener {
    final OnlineThemeFragment fragment;

    WebDownloadListener(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Each download creates a new dialog, which replaces any earlier one stored on the
        // fragment.
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setMessage(fragment.getString(R.string.dlg_002));
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setMax(100);
        fragment.progressDialog.show();

        new DownloadTask(fragment, -1).execute(url);
    }
}
