/*
 * Handles taps on a top-level entry's value. It logs the key and value, then calls editValue with
 * an empty key2, which the write-back listeners treat as storing directly under key.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.util.Log;
import android.view.View;

class PlainValueClickListener implements android.view.View.OnClickListener {
	final EditFragment owner;
    final Object key;
    final Object value;
    final View view;
    
    PlainValueClickListener(EditFragment fragment, Object itemKey, Object itemValue, View itemView) {
        owner = fragment;
        key = itemKey;
        value = itemValue;
        view = itemView;
    }

    public void onClick(View clicked) {
		Log.e("onclick", (new StringBuilder(String.valueOf(key.toString()))).append(":").append(value.toString()).toString());
        owner.editValue(view, key.toString(), "", value.toString());
    }
}
