package com.zenlalix.tianlaitheme.fragment;

import android.os.Handler;
import android.os.Message;

class ThemeNewListHandler extends Handler {
    ThemeNewListHandler(ThemeNewListFragment owner) {
        super();
        this.owner = owner;
    }

    final ThemeNewListFragment owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Skips the reload until adapter exists. Clearing and notifying first empties the
                // grid before loadThemes refills it on a loader thread, off the UI thread.
                if (owner.adapter != null) {
                    owner.adapter.clear();
                    owner.adapter.notifyDataSetChanged();
                    new Thread(new ThemeNewListLoader(owner)).start();
                }
                break;
            default:
                break;
        }
    }
}
