package com.zenlalix.tianlaitheme;

import android.view.View;

import com.zenlalix.tianlaitheme2.R;

/**
 * Closes the second ad box, which holds its own close button.
 */
class SecondAdCloseClickListener implements View.OnClickListener {

    final ShowActivity owner;

    SecondAdCloseClickListener(ShowActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.findViewById(R.id.adv2).setVisibility(View.GONE);
    }
}
