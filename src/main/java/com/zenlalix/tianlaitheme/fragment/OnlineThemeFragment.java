/*
 * Hosts a WebView that loads the online theme catalogue with JavaScript enabled. Links go through
 * OnlineWebViewClient. Downloads started by the page go to WebDownloadListener, which creates this
 * fragment's progressDialog and starts a download task; the handler and progressDialog fields are
 * package-visible so these helpers can reach them.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenlalix.tianlaitheme2.R;

public class OnlineThemeFragment extends BaseFragment2 {
    Handler handler=new Handler();
    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_web, viewGroup, false);
        this.webView = (WebView) rootView.findViewById(R.id.webView);
        configureWebView();
        return rootView;
    }

    /**
     * The clients and the download listener are attached before loadUrl, so the first page load
     * already uses them.
     */
    private void configureWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new OnlineWebViewClient(this));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setDownloadListener(new WebDownloadListener(this));
        this.webView.loadUrl("http://app.themestore.example/category/version500/");
    }

    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The up arrow is turned off here; the detail screen turns it on in its own onStart.
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setTitle(R.string.action_online);
    }
}
