/*
 * Handles taps on the first file name of a bracketed picture pair. It logs the key and file under
 * the tag "onclick 0", then calls editValue with the group key, the sub-entry key and that file
 * name.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.util.Log;
import android.view.View;

class ImageClickListener implements android.view.View.OnClickListener {
	final EditFragment owner;
    final Object key;
    final String aimageFile;
    final View view;
    final Object parentKey2;
    
    ImageClickListener(EditFragment fragment, Object itemKey, String imageFile, View itemView, Object parentKey) {
        owner = fragment;
        key = itemKey;
        aimageFile = imageFile;
        view = itemView;
        parentKey2 = parentKey;
    }

    public void onClick(View clicked) {
		Log.e("onclick 0", (new StringBuilder(String.valueOf(key.toString()))).append(":").append(aimageFile).toString());
        owner.editValue(view, parentKey2.toString(), key.toString(), aimageFile);
    }
}
