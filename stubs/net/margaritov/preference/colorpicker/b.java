// Stand-in for the colour picker dialog under its obfuscated name b: all members are in ColorPickerDialog.
package net.margaritov.preference.colorpicker;

import android.content.Context;

public class b extends ColorPickerDialog {
	public b(Context context, int initialColor) {
		super(context, initialColor);
	}
}
