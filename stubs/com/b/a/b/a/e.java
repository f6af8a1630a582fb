// Stand-in for Universal Image Loader's ImageScaleType (obfuscated name e): same constant names.
package com.b.a.b.a;

public enum e {
	EXACTLY
}
