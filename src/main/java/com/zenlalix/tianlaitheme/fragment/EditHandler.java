/*
 * Rebuilds EditFragment's list when told to. Message 0 removes every row under R.id.root and calls
 * populateList again, and any other message is ignored.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.zenlalix.tianlaitheme2.R;

class EditHandler extends Handler {

    final EditFragment owner;

    EditHandler(EditFragment fragment) {
        owner = fragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 0:
            LinearLayout linearlayout = (LinearLayout)owner.contentView.findViewById(R.id.root);
            // The rows must be cleared first, because populateList only appends and would
            // otherwise duplicate every row.
            linearlayout.removeAllViews();
            owner.populateList();
            break;

		default:
			break;
        }
    }
}
