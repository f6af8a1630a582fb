/*
 * Returns the default WebViewClient result for each link, so navigation stays inside the WebView.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OnlineWebViewClient extends WebViewClient {
    final OnlineThemeFragment fragment;

    OnlineWebViewClient(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
