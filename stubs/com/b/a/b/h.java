// Stand-in for Universal Image Loader's ImageLoaderConfiguration (obfuscated name h): holds the real configuration.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	final ImageLoaderConfiguration config;

	h(ImageLoaderConfiguration config) {
		this.config = config;
	}
}
