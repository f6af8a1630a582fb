// Stand-in for Universal Image Loader's DisplayImageOptions (obfuscated name d_2): holds the real options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
