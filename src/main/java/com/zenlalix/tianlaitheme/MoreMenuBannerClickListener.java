package com.zenlalix.tianlaitheme;

import android.view.View;

/**
 * The more-menu page's top banner is only a sample of the chat app's banner; a click does nothing.
 */
class MoreMenuBannerClickListener implements View.OnClickListener {

    final ShowActivity owner;

    MoreMenuBannerClickListener(ShowActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
