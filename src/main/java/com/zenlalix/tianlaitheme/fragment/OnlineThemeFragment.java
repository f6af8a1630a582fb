package com.zenlalix.tianlaitheme.fragment;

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

    private void configureWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new OnlineWebViewClient(this));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setDownloadListener(new WebDownloadListener(this));
        this.webView.loadUrl("http://app.themestore.example/category/version500/");
    }

    private android.support.v7.a.a_2 getActionBar() {
        return ((android.support.v7.a.f) getActivity()).h();
    }

    @Override
    public void c() {
        super.c();
        getActionBar().b(false);
        getActionBar().b(R.string.action_online);
    }
}
