/*
 * Turns fetched page HTML into rows: each match becomes a ThemeItem named by its link text and
 * pointing at its href under a fixed site prefix.
 */
package com.zenlalix.tianlaitheme.fragment;

import com.zenlalix.tianlaitheme.adapter.ThemeItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParseTopicsRunnable implements Runnable {
	final ThemeApkFragment fragment;
	final String html;

	ParseTopicsRunnable(ThemeApkFragment fragment, String html) {
		this.fragment = fragment;
		this.html = html;
	}

	@Override
	public void run() {
		// Without DOTALL, '.' stops at line breaks, so the escaped marker text and the following
		// link must share one line; group 1 is the href, group 2 the link text.
		Pattern itemPattern = Pattern
				.compile("\\u526f\\u4e3b\\u984c\\s*<\\s*/a\\s*>.*?href\\s*=[\"'|\\s](.*?)[\"'|\\s].*?>(.*?)<\\s*/a\\s*>");
				
		Matcher matcher = itemPattern.matcher(html);
		
		while(matcher.find()) {
			ThemeItem item = new ThemeItem();
						
			item.index = fragment.topicIndex;
			
			item.name = matcher.group(2);
			item.name = item.name.replace("&lt;", "<");
			item.name = item.name.replace("&gt;", ">");
			// &amp; is decoded after &lt; and &gt;, so "&amp;lt;" ends as "&lt;", not "<".
			item.name = item.name.replace("&amp;", "&");
			// &quot; is removed rather than turned into a quote.
			item.name = item.name.replace("&quot;", "");
			
			item.url =  "https://apk.tw/" + matcher.group(1);
			
			if (fragment.adapter != null) {
				fragment.adapter.addItem(item);
				// topicIndex spans pages, so if page 1 gives rows 1 to 20, page 2 starts at 21; it
				// only advances when a row is added.
				fragment.topicIndex++;
			}
		}
		
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}		
	}
}
