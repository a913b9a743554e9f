/*
 * Hosts a web page in a WebView and lets the page drive the native screen through a JavaScript
 * object named AndroidObj. The page address is a fixed base plus a suffix passed in by the caller.
 * initData must run before initViews, which builds the URL from the suffix and starts loading;
 * onClick reloads that same URL. Page calls arrive on the WebView's bridge thread and change the
 * loading indicator only through loadingHandler. Network failures on the main frame swap the
 * WebView for a notice layout with a reload button. The page can also open a history-curve screen,
 * return its selection as this screen's result, or close the screen.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;

import app.annotation.ContentLayout;
import app.util.Logger;

import net.talretra.framework.rx.view.TitleManager;

/**
 * 能源总览-产线图形点选页面(h5)
 */
@ContentLayout(R.layout.activity_point_select_history)
public class EnergyPointSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by EnergyPointSelectActivity_ViewBinding; the binding throws if the layout has no view
     * with this id, so the field is non-null from initViews until unbind or onDestroy.
     */
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.loadImg)
    public ImageView loadImg;
    @BindView(R.id.noticeLayout)
    public RelativeLayout noticeLayout;

    @BindView(R.id.reloadBtn)
    public Button reloadBtn;

    /**
     * Set by initData from the string_key extra and read once by initViews to form webUrl.
     */
    public String     urlSuffix;
    /**
     * Full address built in initViews and reused by onClick, so initViews must have run before the
     * reload button can act.
     */
    public String             webUrl;

    /**
     * The activity creates this handler on the main thread, so the no-argument constructor binds
     * it to the main looper. The bridge methods run on a WebView background thread, so they post
     * here instead of touching loadImg directly. A what of 1 shows the indicator and restarts its
     * animation, 2 hides it, and any other value is ignored.
     */
    public Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadImg.setVisibility(View.VISIBLE);
                    loadLoadingGif(loadImg);
                    break;
                case 2:
                    loadImg.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    public void initData() {
        super.initData();
        // Throws NullPointerException if the launching intent carries no extras; the caller must
        // put the suffix under string_key.
        Bundle bundle = this.getIntent().getExtras();
        urlSuffix = bundle.getString("string_key");
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder builder) {
        builder.setTitle(getResources().getString(R.string.history_curve));
        return builder;
    }

    @Override public void initListeners() {
        super.initListeners();
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The indicator runs from before the first load until progress reaches 100 or the page
        // calls endLoading.
        loadLoadingGif(loadImg);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.gray_ff363a43);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load, including a reload from the notice layout, goes to the network instead of
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//dom存储
        webSettings.setDatabaseEnabled(true);//数据库存储功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        // Registered before loadUrl so the page finds window.AndroidObj while it loads; script can
        // call only the bridge methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new EnergyPointSelectJsBridge(), "AndroidObj");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                Logger.log("onReceivedHttpError http== " + errorCode+","+error.getDescription().toString());
                // A failed sub-resource (image, script) leaves the loaded page showing.
                if (!request.isForMainFrame()) return;
                // Only failures that look like lost connectivity swap in the notice: a host
                // lookup, connect or timeout code, or one of these description texts. Any other
                // main-frame error leaves the WebView as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode==ERROR_CONNECT || errorCode==ERROR_TIMEOUT || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED") || error.getDescription().toString().contains("net::net::<unknown>")) { //当没有网络的时候
                    // Blanking drops the failed content before the WebView is hidden; onClick
                    // reverses both visibility changes.
                    view.loadUrl("about:blank");
                    noticeLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, and unlike the network case the notice
                // layout with the reload button is not shown.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This callback runs on the main thread, so it hides the indicator directly; that
                // also covers pages that never call endLoading.
                if (newProgress >= 100) {
                    loadImg.setVisibility(View.GONE);
                }
            }
        });

        // The suffix is appended as given, without encoding, so the caller must pass a ready path
        // and query.
        webUrl = "https://www.energy-portal.example/yun/" + urlSuffix;
        // 加载需要显示的网页
        Logger.log("webUrl = "+webUrl);
        webView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reloadBtn:
            // Undoes what onReceivedError did before reloading; message 1 shows the indicator
            // through the same handler the page uses.
            webView.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            loadingHandler.sendEmptyMessage(1);
            webView.loadUrl(webUrl);
            break;
        default:
            break;
        }

    }


    @Override
    public void onDestroy() {
        loadImg.clearAnimation();
        // Pending messages are dropped so a late show or hide cannot reach loadImg after the views
        // are gone.
        loadingHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is detached from its parent before destroy() and the field is then
            // nulled. The null check covers the case where the binding's unbind has already
            // cleared it.
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    //1. Javascript调用Android的流程
    //(1)在Android中定义供Javascript调用的方法，通过在web的windows中建立windows对象
    public class EnergyPointSelectJsBridge {

        /**
         * Page script calls these methods as AndroidObj.<name>, and they run on a WebView
         * background thread, which is why the loading calls go through loadingHandler.
         */
        @JavascriptInterface
        public void startLoading() {

            loadingHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void endLoading() {

            loadingHandler.sendEmptyMessage(2);
        }

        /*当json中不携带page 字段时进入历史曲线界面*/
        @JavascriptInterface
        public void jumpIntent(String json) {
            Logger.log("dailyRoundModel = " + json);
            // This is a plain substring test, so "page" anywhere, even inside a value, stops
            // navigation; otherwise the raw JSON is passed on unparsed. For example {"id":"7"}
            // opens the curve screen, while {"page":"x"} does nothing.
            if (!json.contains("page")) {
                Intent intent = new Intent(EnergyPointSelectActivity.this, EnergyHistoryCurveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string_key", json);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void tokenDisable() {
            // Sent as an app-wide broadcast with action validity_broadcast from the application
            // context rather than from this activity.
            Intent intent = new Intent("validity_broadcast");
            App.getInstance().sendBroadcast(intent);

        }

        @JavascriptInterface
        public void goBack() {
            Logger.log("dailyRoundModel = ");
            finish();
        }

        @JavascriptInterface
        public void getPointSelect(String json) {
            Logger.log("dailyRoundModel = " + json);
            // Hands the page's JSON back as this screen's result under string_key with RESULT_OK
            // and then closes. A caller that started this screen for a result receives the
            // selection in onActivityResult.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("string_key", json);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
