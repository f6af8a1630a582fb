/*
 * Stores in the fragment's totalPages the value of a totalpage= attribute found in fetched page
 * HTML, delimited by a quote, apostrophe, pipe or whitespace.
 */
package com.zenlalix.tianlaitheme.fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParsePageCountRunnable implements Runnable {
	final ThemeApkFragment fragment;
	final String html;

	ParsePageCountRunnable(ThemeApkFragment fragment, String html) {
		this.fragment = fragment;
		this.html = html;
	}

	@Override
	public void run() {
		Pattern itemPattern = Pattern.compile("totalpage\\s*=[\"'|\\s](.*?)[\"'|\\s]");
		Matcher matcher = itemPattern.matcher(html);
		// The last match wins; a value that is not all digits makes Integer.valueOf throw.
		while(matcher.find()) {
			String totalpage = matcher.group(1);
			int totalPages = (totalpage == null) ? 0: Integer.valueOf(totalpage);
			fragment.totalPages = totalPages;
		}
	}
}
