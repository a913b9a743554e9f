/*
 * Hosts a WebView that loads a bundled HTML page from the app's assets. It enables JavaScript,
 * windows opened by script, DOM storage, file access and an app cache kept in the application's
 * cache directory. Setting a plain WebViewClient keeps link navigation inside this view, and the
 * chrome client override only calls super.
 */
package com.eltalix.maotai.fragment.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.fragment.BaseLazyFragment;

import app.annotation.ContentLayout;

/**
 * A simple {@link Fragment} subclass.
 */
@ContentLayout(R.layout.fragment_first)
public class H5Fragment extends BaseLazyFragment {

    @BindView(R.id.h5WebView)
    public WebView h5WebView;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        WebSettings webSettings = h5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        //设置适应Html5的一些方法//支持通过JS打开新窗口
        h5WebView.getSettings().setDomStorageEnabled(true);
        // The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes.
        h5WebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // getActivity() must be non-null here, so the fragment has to be attached when initData
        // runs.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        h5WebView.getSettings().setAppCachePath(appCachePath);

        h5WebView.getSettings().setAllowFileAccess(true);
        h5WebView.getSettings().setAppCacheEnabled(true);
        h5WebView.setWebViewClient(new WebViewClient());
        h5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The android_asset URL maps to assets/dist/index.html inside the APK.
        h5WebView.loadUrl("file:///android_asset/dist/index.html");
    }
}
