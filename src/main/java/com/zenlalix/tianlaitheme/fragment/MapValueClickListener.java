/*
 * Handles taps on a sub-entry's value inside a group row. It logs the key and value, then calls
 * editValue with the group key as key and the sub-entry key as key2, so edits are stored under
 * that pair.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.util.Log;
import android.view.View;

class MapValueClickListener implements android.view.View.OnClickListener {
	final EditFragment owner;
    final Object key;
    final Object value;
    final View view;
    final Object parentKey1;
    
    MapValueClickListener(EditFragment fragment, Object itemKey, Object itemValue, View itemView, Object parentKey) {
        owner = fragment;
        key = itemKey;
        value = itemValue;
        view = itemView;
        parentKey1 = parentKey;
    }

    public void onClick(View clicked) {
		Log.e("onclick", (new StringBuilder(String.valueOf(key.toString()))).append(":").append(value.toString()).toString());
        owner.editValue(view, parentKey1.toString(), key.toString(), value.toString());
    }
}
