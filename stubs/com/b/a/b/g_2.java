// Stand-in for Universal Image Loader's ImageLoader (obfuscated name g_2): hands on to
// com.nostra13.universalimageloader.core.ImageLoader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
	private static final g_2 instance = new g_2();

	/** getInstance */
	public static g_2 a() {
		return instance;
	}

	/** init */
	public void a(h config) {
		ImageLoader.getInstance().init(config.config);
	}

	/** isInited */
	public boolean b() {
		return ImageLoader.getInstance().isInited();
	}

	/** displayImage */
	public void a(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}
}
