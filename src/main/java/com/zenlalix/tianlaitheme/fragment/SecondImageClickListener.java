/*
 * Handles taps on the second file name of a bracketed picture pair. It logs under the tag "onclick
 * 1", then calls editValue with the group key, the sub-entry key and that second file name.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.util.Log;
import android.view.View;

class SecondImageClickListener implements android.view.View.OnClickListener {
	final EditFragment owner;
    final Object key;
    final String aimageFile;
    final View view;
    final Object parentKey2;
    
    SecondImageClickListener(EditFragment fragment, Object itemKey, String imageFile, View itemView, Object parentKey) {
        owner = fragment;
        key = itemKey;
        aimageFile = imageFile;
        view = itemView;
        parentKey2 = parentKey;
    }

    public void onClick(View clicked) {
		Log.e("onclick 1", (new StringBuilder(String.valueOf(key.toString()))).append(":").append(aimageFile).toString());
        owner.editValue(view, parentKey2.toString(), key.toString(), aimageFile);
    }
}
