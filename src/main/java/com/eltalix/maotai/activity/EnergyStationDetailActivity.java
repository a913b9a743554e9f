/*
 * Shows one energy station's web page in a WebView and lets the page call back through a
 * JavaScript object named AndroidObj. The station id, the station name and the stored login token
 * go into the page's query. initData reads the station list and the chosen station from the
 * intent, initViews builds detailUrl and starts the load, and onClick reloads it after a network
 * failure. Page calls run on the WebView's bridge thread and change the loading indicator only
 * through loadingHandler. From the page's JSON the bridge opens a monitor list, an alarm list or a
 * history-curve screen, or broadcasts that the token is invalid.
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

import com.google.gson.Gson;
import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.js.JavaScriptModel;

import app.prefs.AppPrefs;

import app.annotation.ContentLayout;
import app.util.Logger;

import java.io.Serializable;
import java.util.List;

import net.talretra.framework.rx.view.TitleManager;

/**
 * 能源站h5页面（原生h5模块）
 */
@ContentLayout(R.layout.activity_energy_station_detail_history)
public class EnergyStationDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.loadImg)
    public ImageView loadImg;

    @BindView(R.id.reloadBtn)
    public Button reloadBtn;
    @BindView(R.id.noticeLayout)
    public RelativeLayout noticeLayout;


    /**
     * Read from the home_energy_station extra and passed on unchanged to the alarm list.
     */
    public List<HomeEnergyModel> stationList;
    /**
     * The station being shown; its id and name go into detailUrl.
     */
    public HomeEnergyModel stationModel;

    /**
     * Bound to the main looper because the activity creates it on the main thread. Bridge calls
     * post 1 to show and restart the indicator or 2 to hide it, and other values are ignored.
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

    /**
     * Built once in initViews and reused by onClick.
     */
    public String detailUrl;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = this.getIntent().getExtras();
        // Both extras are read as Serializable and cast unchecked, and a missing extras bundle
        // throws NullPointerException here.
        stationList = (List<HomeEnergyModel>) bundle.getSerializable("home_energy_station");
        stationModel = (HomeEnergyModel) bundle.getSerializable("serial_key");
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder builder) {
        builder.setTitle(getResources().getString(R.string.energy_station_detail));
        return builder;
    }

    @Override
    public void initListeners() {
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
        // Registered before loadUrl so window.AndroidObj exists while the page loads.
        webView.addJavascriptInterface(new EnergyStationDetailJsBridge(), "AndroidObj");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                Logger.log("onReceivedHttpError http== " + errorCode + "," + error.getDescription().toString());
                // A failed sub-resource (image, script) leaves the loaded page showing.
                if (!request.isForMainFrame()) return;

                // Connection-level codes and the two description texts are tested separately, and
                // each match blanks the page and swaps in the notice layout. Other main-frame
                // errors leave the WebView showing.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT ) {
                    //当没有网络的时候

                    view.loadUrl("about:blank");
                    noticeLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }

                 if( error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED") || error.getDescription().toString().contains("net::net::<unknown>")){
                    view.loadUrl("about:blank");
                    noticeLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, and the notice layout with the reload
                // button is not shown for it.
                handler.cancel();
                Logger.log("onReceivedHttpError == ");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This callback runs on the main thread, so it hides the indicator directly, even
                // for pages that never call endLoading.
                if (newProgress >= 100) {
                    loadImg.setVisibility(View.GONE);
                }

            }
        });
        // The token is read only here, so reloads from onClick reuse the URL with this same token.
        String token = AppPrefs.getInstance().getString("login_token", "");
        // The station name is encoded for the query, so a name with '&' or '#' reaches the page
        // whole. stationModel must be non-null or this throws.
        detailUrl = "https://www.energy-portal.example/yun/app/html/real-station.html?stationId=" + stationModel.getStationId() + "&token=" + token + "&phoneType=1&stationName=" + android.net.Uri.encode(stationModel.getStationName());
        // 加载需要显示的网页

        // the login token is masked before the url is logged
        String loggedUrl = detailUrl.replace("&token=" + token + "&", "&token=***&");
        Logger.log("onReceivedHttpError = " + loggedUrl);
        Logger.log("onReceivedHttpError = " + loggedUrl);
        webView.loadUrl(detailUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadBtn:
                // Restores the WebView and hides the notice before reloading detailUrl; message 1
                // shows the indicator through the same handler the page uses.
                webView.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.GONE);
                loadingHandler.sendEmptyMessage(1);
                webView.loadUrl(detailUrl);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        loadImg.clearAnimation();
        // Dropping pending messages keeps a late show or hide from reaching loadImg after
        // destruction.
        loadingHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), then the field is nulled.
            // The null check covers the case where unbind has already cleared it.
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
    public class EnergyStationDetailJsBridge {

        /**
         * Page script calls these as AndroidObj.<name> on a WebView background thread, hence the
         * handler.
         */
        @JavascriptInterface
        public void startLoading() {
            Logger.log("JsWebkitModel");

            loadingHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void endLoading() {
            Logger.log("JsWebkitModel");
            loadingHandler.sendEmptyMessage(2);
        }

        /*当json中不携带page 字段时默认为进入历史曲线界面，当页面中page为video时进入视频列表
        为warning时进入告警列表*/
        @JavascriptInterface
        public void jumpIntent(String json) {
            Logger.log("dailyRoundModel = " + json);
            // Only "video" and "warning" pages open screens; any other page value does nothing,
            // and so does a missing page field (the text "page" only in a value).
            if (json.contains("page")) {
                // JSON that contains "page" but does not fit JavaScriptModel makes fromJson throw
                // JsonSyntaxException.
                JavaScriptModel javaScriptModel = new Gson().fromJson(json, JavaScriptModel.class);
                if ("video".equals(javaScriptModel.getPage())) {
                    // The parsed model itself travels to the monitor list under serial_key.
                    Intent intent = new Intent(EnergyStationDetailActivity.this, MonitorListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", javaScriptModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("warning".equals(javaScriptModel.getPage())) {
                    // The alarm list gets the station id from the page's JSON, not from
                    // stationModel, together with the whole station list.
                    Intent intent = new Intent(EnergyStationDetailActivity.this, AlarmListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("string_key", javaScriptModel.getStationId());
                    // The cast holds because stationList came from getSerializable in initData.
                    bundle.putSerializable("serial_key", (Serializable) stationList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(EnergyStationDetailActivity.this, EnergyHistoryCurveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string_key", json);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void tokenDisable() {
            // Sent as an app-wide broadcast with action validity_broadcast from the application
            // context.
            Intent intent = new Intent("validity_broadcast");
            App.getInstance().sendBroadcast(intent);

        }
    }


}
