package com.zenlalix.tianlaitheme.fragment;

import android.os.Handler;
import android.os.Message;

class ThemeListHandler extends Handler {
    ThemeListHandler(ThemeListFragment2 owner) {
        this.owner = owner;
    }

    final ThemeListFragment2 owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Message 0 clears the list and reloads on a loader thread, including any download.
                owner.adapter.clear();
                new Thread(new ThemeListLoader(owner)).start();
                break;
            default:
                break;
        }
    }
}
