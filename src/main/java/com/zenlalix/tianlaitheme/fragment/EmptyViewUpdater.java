package com.zenlalix.tianlaitheme.fragment;

import android.view.View;

import com.zenlalix.tianlaitheme2.R;

class EmptyViewUpdater implements Runnable {
    EmptyViewUpdater(ThemeNewListFragment owner) {
        this.owner = owner;
    }

    final ThemeNewListFragment owner;

    @Override
    public void run() {
        // Shows the empty message only when nothing matched. The dialog is dismissed either way.
        if (owner.adapter.getCount() == 0) {
            owner.rootView.findViewById(R.id.txtmsg).setVisibility(View.VISIBLE);
        }
        owner.progressDialog.dismiss();
    }
}
