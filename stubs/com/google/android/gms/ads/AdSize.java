// Stand-in for Google Mobile Ads' AdSize: the banner sizes the app asks for, in dp.
package com.google.android.gms.ads;

public class AdSize {
	/** 320x50 */
	public static final AdSize BANNER = new AdSize(320, 50);
	/** full width (-1), automatic height (-2) */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
