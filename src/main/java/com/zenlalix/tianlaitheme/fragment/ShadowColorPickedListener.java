/*
 * Writes a shadow color chosen in the picker back to the theme and to its row. editValue uses it
 * for shadow keys whose value is empty, starting the picker at white. It stores under key, or
 * under key and subKey, then updates the row's text and swatch.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class ShadowColorPickedListener implements ColorPickerDialog.OnColorChangedListener {
	final EditFragment owner;
	final String subKey;
    final String key;
    final View view;
    
    ShadowColorPickedListener(EditFragment fragment, String key2, String key1, View itemView) {
        owner = fragment;
        subKey = key2;
        key = key1;
        view = itemView;
    }

    public void onColorChanged(int i) {
    	
    	// A picked value of 0 is ignored.
    	if(i!=0) {
    		// Alpha is dropped from the stored text. For example, 0xFF336699 becomes "ff336699"
    		// and then "#336699", while the swatch gets the full int.
    		String hex = String.format("%08x", i);
    		String color = "#"+hex.substring(2,hex.length());
    		if(subKey=="") {
    			owner.themeStore.putString(owner.themeName, key.toString(), color);
    		} else {
    			owner.themeStore.putString(owner.themeName, key.toString(), subKey.toString(), color);
    		}
    			
    		((TextView) view.findViewById(R.id.valueShow)).setText(color);
    		((ImageView) view.findViewById(R.id.imageShow)).setBackgroundColor(i);
    	}
    }
}
