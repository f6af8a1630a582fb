// Stand-in for Universal Image Loader's QueueProcessingType (obfuscated name h): same constant names.
package com.b.a.b.a;

public enum h {
	LIFO
}
