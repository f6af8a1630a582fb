/*
 * Reads the page number of the Next link from the fetched search HTML into pageCount, so
 * PageLoader knows which page to request.
 */
package com.zenlalix.tianlaitheme.fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NextPageParser implements Runnable {
    final String html;
    private final EditPicFragment fragment;

    NextPageParser(EditPicFragment fragment, String html) {
        this.fragment = fragment;
        this.html = html;
    }

    @Override
    public void run() {
        //find next page.
        Pattern p = Pattern.compile("Next[\"'|\\s]\\s*href\\s*=[\"'|\\s][?].*page\\s*=\\s*(.*?)[\"'|&]>Next");
        Matcher m = p.matcher(html);
        // Each match overwrites pageCount, so the last one wins; no match leaves it unchanged.
        while (m.find()) {
            String page = m.group(1);
            fragment.pageCount = Integer.valueOf(page);
        }
    }
}
