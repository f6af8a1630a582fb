package com.zenlalix.tianlaitheme;

import android.view.View;

import com.zenlalix.tianlaitheme2.R;

/**
 * Closes the first ad box (R.id.adv) and its close button.
 */
class AdCloseClickListener implements View.OnClickListener {

    final ShowActivity owner;

    AdCloseClickListener(ShowActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.findViewById(R.id.adv).setVisibility(View.GONE);
        v.setVisibility(View.GONE);
    }
}
