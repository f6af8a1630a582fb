// Stand-in for the colour picker's OnColorChangedListener (obfuscated name d).
package net.margaritov.preference.colorpicker;

public interface d {
	/** onColorChanged: the chosen colour as an ARGB int */
	void a(int color);
}
