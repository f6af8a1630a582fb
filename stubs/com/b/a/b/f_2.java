// Stand-in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated name f_2).
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class f_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading */
	public f_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** showImageForEmptyUri */
	public f_2 b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/** showImageOnFail */
	public f_2 c(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	/** cacheInMemory */
	public f_2 a(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	/** cacheOnDisk */
	public f_2 b(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	/** considerExifParams */
	public f_2 c(boolean consider) {
		builder.considerExifParams(consider);
		return this;
	}

	/** bitmapConfig */
	public f_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/** imageScaleType */
	public f_2 a(com.b.a.b.a.e scaleType) {
		builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
		return this;
	}

	/** build */
	public d_2 a() {
		return new d_2(builder.build());
	}
}
