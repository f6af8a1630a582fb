/*
 * Runs in the background to find a thumbnail for one list row. It downloads the item's page and
 * takes the first img tag whose src starts with http. It records that address in ThemeInfoPrefs,
 * keyed by the decimal hash of the page URL, and has ImageLoader display it.
 */
package com.zenlalix.tianlaitheme.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.files.HttpUtil;
import com.zenlalix.tianlaitheme.prefs.ThemeInfoPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a topic page, stores its first picture under the hash of the topic URL and shows it.
 */
class ThumbnailLoadThread extends Thread {
	final ThemeListAdapter adapter;
	final int position;
	final ListViewHolder holder;

	ThumbnailLoadThread(ThemeListAdapter adapter, int position, ListViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void run() {
		ThemeItem item = (ThemeItem) adapter.items.get(position);
		// Any exception ends the thread silently and leaves the row's thumbnail unchanged.
		try {
			Matcher matcher = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"'](http.*?)[\"']")
					.matcher(HttpUtil.getHtml(item.url, "UTF-8"));
			if (matcher.find()) {
				final String pic = matcher.group(1);
				ThemeInfoPrefs.getInstance().setThemePic(String.valueOf(item.url.hashCode()), pic);
				// post moves the display onto the thread that owns the view, since this worker
				// thread must not touch it.
				holder.thumbnail.post(() -> ImageLoader.getInstance().displayImage(pic, holder.thumbnail));
			}
		} catch (Exception e) {
		}
	}
}
