/*
 * Binds a consume-finished billing callback to MainActivity; its sole state is that activity
 * reference.
 */
package com.zenlalix.tianlaitheme;

import com.zenlalix.tianlaitheme.files.billing.ConsumeFinishedListener;

class MainConsumeFinishedListener implements ConsumeFinishedListener {
    final MainActivity activity;

    MainConsumeFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

}
