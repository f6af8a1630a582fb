package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.files.billing.OnConsumeFinishedListener;

class MainConsumeFinishedListener implements OnConsumeFinishedListener {
    final MainActivity activity;

    MainConsumeFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

}
