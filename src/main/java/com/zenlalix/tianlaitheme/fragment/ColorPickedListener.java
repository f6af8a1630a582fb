/*
 * Writes a color chosen in the picker dialog back to the theme and to the list row that opened it.
 * editValue creates it with the entry key, the sub-entry key (empty for a top-level entry) and the
 * row view. onColorChanged stores the color through the fragment's themeStore, then updates the
 * row's text and swatch.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class ColorPickedListener implements ColorPickerDialog.OnColorChangedListener {
	final EditFragment owner;
	final String subKey;
    final String key;
    final View view;
    
    ColorPickedListener(EditFragment fragment, String key2, String key1, View itemView) {
        owner = fragment;
        subKey = key2;
        key = key1;
        view = itemView;
    }

    public void onColorChanged(int i) {
    	
    	// A picked value of 0 is ignored, so nothing is stored or shown.
    	if(i!=0) {
    		// "%08x" always gives eight hex digits, alpha first, and the substring drops the alpha
    		// pair. For example, 0x80FF0000 becomes "80ff0000" and then "#ff0000". The swatch
    		// below still gets the full int, alpha included.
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
