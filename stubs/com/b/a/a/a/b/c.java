// Stand-in for Universal Image Loader's Md5FileNameGenerator (obfuscated name c): disk cache files named by the MD5 of the URL.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
