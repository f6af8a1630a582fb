/*
 * Applies the text typed into showEditDialog's field when OK is pressed. It stores the text under
 * key, or under key and subKey for a sub-entry, then shows it in the row.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme2.R;

class InputOkListener implements android.content.DialogInterface.OnClickListener {
	final EditFragment owner;
    final EditText inputValue;
    final String subKey;
    final String key;
    final View view;
    
    InputOkListener(EditFragment fragment, EditText editText, String key2, String key1, View itemView) {
        owner = fragment;
        inputValue = editText;
        subKey = key2;
        key = key1;
        view = itemView;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        String str = inputValue.getText().toString();
		// An empty subKey marks a top-level entry, which is stored with the three-argument
		// putString.
		if(subKey=="") {
			owner.themeStore.putString(owner.themeName, key.toString(), str);
		} else {
			owner.themeStore.putString(owner.themeName, key.toString(), subKey.toString(), str);
		}
		
        ((TextView) view.findViewById(R.id.valueShow)).setText(str);
        // Text mentioning png or jpg also creates a placeholder file. For example, "bg.png" writes
        // a 1x1 black PNG to themetemp/images/bg.png, replacing any picture already there.
        if (str.contains("png") || str.contains("jpg")) {
			String imageDir = FileUtils
					.getExternalFilesPath(owner.getActivity().getPackageName())
					.concat("themetemp/images");
			owner.saveBlankPng(imageDir+"/"+str);
		}
    }
}
