// Stand-in for Google Mobile Ads' AdSize (obfuscated name g): the banner sizes the app asks for, in dp.
package com.google.android.gms.ads;

public class g {
	/** BANNER, 320x50 */
	public static final g e = new g(320, 50);
	/** SMART_BANNER: full width (-1), automatic height (-2) */
	public static final g g = new g(-1, -2);

	public final int width;
	public final int height;

	public g(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
