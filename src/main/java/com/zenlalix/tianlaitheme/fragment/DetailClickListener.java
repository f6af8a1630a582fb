/*
 * Routes clicks on the detail screen to DetailFragment. The four apply buttons start a download
 * with a registry index. The view button previews a cached theme. The theme button opens settings,
 * and the link image opens the author link in a viewer.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlalix.tianlaitheme.ShowActivity;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class DetailClickListener implements View.OnClickListener {
    final DetailFragment fragment;

    DetailClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Indices 0 to 3 are used by ThemeDownloadTask2 to index ThemeItemRegistry items, so
            // the registry must hold at least four entries for btnD to work.
            case R.id.btnA:
                fragment.startDownload(0);
                break;
            case R.id.btnB:
                fragment.startDownload(1);
                break;
            case R.id.btnC:
                fragment.startDownload(2);
                break;
            case R.id.btnD:
                fragment.startDownload(3);
                break;
            case R.id.btnView:
                // The cache is checked again on each click and the result is stored back in the
                // fragment, because a download may have finished after the view was built.
                File dw = fragment.getThemeStorage().getCacheFile(fragment.downloadUrl);
                fragment.themeDownloaded = dw.exists();
                if (fragment.themeDownloaded) {
                    // A cached theme that the fragment reports as unsupported only shows a
                    // message, and no preview is started.
                    if (!fragment.isThemeVersionSupported()) {
                        fragment.showToast(fragment.getString(R.string.msg_009));
                        break;
                    }

                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), ShowActivity.class);
                    fragment.startActivity(intent);

                } else {
                    fragment.showToast(fragment.getString(R.string.msg_012));
                }
                break;
            case R.id.btnTheme:
                fragment.openThemeSettings();
                break;
            case R.id.imgLink:

                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(fragment.authorLink));
                fragment.startActivity(intent2);
                break;
        }

    }
}
