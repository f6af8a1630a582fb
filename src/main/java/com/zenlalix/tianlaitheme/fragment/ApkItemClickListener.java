/*
 * Opens the tapped topic outside the app: the row's ThemeItem is read from the fragment's adapter
 * by position, and its url is handed to whatever activity handles an ACTION_VIEW intent for that
 * URI.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.adapter.ThemeItem;

class ApkItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeApkFragment fragment;

	ApkItemClickListener(ThemeApkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ThemeItem item = (ThemeItem) fragment.adapter
				.getItem(position);
		String pageUrl = item.url;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(pageUrl));
		fragment.startActivity(intent);
	}
}
