/*
 * Runs after a theme load finishes: it shows the txtmsg text when the adapter holds no themes,
 * then dismisses the progress dialog opened in onCreate.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

class ThemeListDoneRunnable implements Runnable {
    ThemeListDoneRunnable(ThemeListFragment2 owner) {
        this.owner = owner;
    }

    final ThemeListFragment2 owner;

    @Override
    public void run() {
        if (owner.adapter.getCount() == 0) {
            TextView txtmsg = (TextView) owner.rootView.findViewById(R.id.txtmsg);
            txtmsg.setVisibility(View.VISIBLE);
        }

        owner.progressDialog.dismiss();
    }
}
