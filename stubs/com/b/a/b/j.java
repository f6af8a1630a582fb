// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder (obfuscated name j).
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {
	private final ImageLoaderConfiguration.Builder builder;

	public j(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** threadPriority */
	public j a(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory */
	public j a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** diskCacheFileNameGenerator */
	public j a(FileNameGenerator generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	/** tasksProcessingOrder */
	public j a(com.b.a.b.a.h order) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	/** writeDebugLogs */
	public j b() {
		builder.writeDebugLogs();
		return this;
	}

	/** defaultDisplayImageOptions */
	public j a(d_2 options) {
		builder.defaultDisplayImageOptions(options.options);
		return this;
	}

	/** build */
	public h c() {
		return new h(builder.build());
	}
}
