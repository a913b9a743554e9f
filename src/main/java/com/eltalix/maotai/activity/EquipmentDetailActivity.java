/*
 * Shows one equipment group's page in a WebView and lets that page drive native navigation.
 * initData reads the group id and the station list from the launching intent. initViews sets up
 * the WebView, builds pageUrl from that id and the stored login token, and loads it. The page
 * calls back through JsBridge to show or hide the loading image, to open monitor, alarm or
 * history-curve screens, and to broadcast that the token is no longer valid. Some main-frame
 * network failures swap the WebView for a notice layout, and its reload button loads pageUrl
 * again.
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

import app.annotation.ContentLayout;
import app.prefs.AppPrefs;
import app.util.Logger;

import java.io.Serializable;
import java.util.List;

import net.talretra.framework.rx.view.TitleManager;

@ContentLayout(R.layout.activity_energy_station_detail_history)
public class EquipmentDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.loadImg)
    public ImageView loadImg;
    @BindView(R.id.noticeLayout)
    public RelativeLayout noticeLayout;
    @BindView(R.id.reloadBtn)
    public Button reloadBtn;

    public String itemSetId;//设备组id
    public String pageUrl;
    public List<HomeEnergyModel> stationList;

    /**
     * Created on the main thread, so its messages run there. A what of 1 shows and restarts the
     * loading image, 2 hides it, and other values are ignored. JsBridge posts here because WebView
     * calls bridge methods off the main thread, where views must not be touched.
     */
    public Handler handler = new Handler() {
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
        // getExtras() must be non-null, so this screen has to be started with a bundle.
        // HomeSearchActivity supplies string_key, serial_key and home_energy_station.
        itemSetId = getIntent().getExtras().getString("string_key");
        // Read here only so jumpIntent can pass it on to AlarmListActivity.
        stationList = (List<HomeEnergyModel>) getIntent().getExtras().getSerializable("home_energy_station");
        HomeEnergyModel station = (HomeEnergyModel) getIntent().getExtras().getSerializable("serial_key");
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder builder) {
        builder.setTitle(getResources().getString(R.string.equipment_detail));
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
        loadLoadingGif(loadImg);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.gray_ff363a43);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the JsBridge registered below.
        settings.setJavaScriptEnabled(true);//启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Page scripts reach this object as window.AndroidObj, and they can call only the methods
        // marked @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(), "AndroidObj");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                Logger.info("onReceivedHttpError http== " + errorCode + "," + error.getDescription().toString());
                // A failed sub-resource (image, script) leaves the loaded page showing.
                if (!request.isForMainFrame()) return;
                // Only these failures switch to the notice: host lookup, connect, timeout, or a
                // description containing either text. Any other main-frame error leaves the
                // WebView as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT
                        || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED")
                        || error.getDescription().toString().contains("<unknown>")) {
                    // Replaces the failed page in the view before it is hidden, so a later reload
                    // starts from a blank page.
                    view.loadUrl("about:blank");
                    noticeLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the loading image once progress reaches 100, whether or not the page ever
                // calls endLoading.
                if (newProgress >= 100) {
                    loadImg.setVisibility(View.GONE);
                }
            }
        });
        String token = AppPrefs.getInstance().getString("login_token", "");
        // Kept in a field so onClick reloads the same address. If the string_key extra is absent,
        // string concatenation puts the text null into the query.
        pageUrl = "https://app.energy-portal.example/portal/app/html/real-dev.html?itemSetId=" + itemSetId + "&token=" + token + "&phoneType=1";//开发
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadBtn:
                webView.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.GONE);
                // Shows the loading image again until progress reaches 100 or the page calls
                // endLoading.
                handler.sendEmptyMessage(1);
                webView.loadUrl(pageUrl);
                break;
        }
    }

    @Override
    public void onDestroy() {
        loadImg.clearAnimation();
        // Drops pending show or hide messages so that none reaches loadImg after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is detached from its parent before destroy() and then set to null. The
            // null check skips this block if it has already been cleared.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * These methods run on the WebView's bridge thread, so the loading calls hand off to handler
     * rather than changing views here.
     */
    public class JsBridge {

        @JavascriptInterface
        public void jumpIntent(String param) {
            Logger.info("dailyRoundModel = " + param);
            // Any text containing page is parsed as JSON into JavaScriptModel. A video page opens
            // MonitorListActivity with the whole model, and a warning page opens AlarmListActivity
            // with the model's station id and stationList. Any other page value does nothing.
            if (param.contains("page")) {
                JavaScriptModel model = new Gson().fromJson(param, JavaScriptModel.class);
                if ("video".equals(model.getPage())) {
                    Intent intent = new Intent(EquipmentDetailActivity.this, MonitorListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", model);
                    intent.putExtras(bundle);
                    EquipmentDetailActivity.this.startActivity(intent);
                } else if ("warning".equals(model.getPage())) {
                    Intent intent = new Intent(EquipmentDetailActivity.this, AlarmListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("string_key", model.getStationId());
                    bundle.putSerializable("serial_key", (Serializable) stationList);
                    intent.putExtras(bundle);
                    EquipmentDetailActivity.this.startActivity(intent);
                }
            } else {
                // Text without page is passed unchanged as string_key. For example, param "12"
                // opens EnergyHistoryCurveActivity with string_key "12".
                Intent intent = new Intent(EquipmentDetailActivity.this, EnergyHistoryCurveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string_key", param);
                intent.putExtras(bundle);
                EquipmentDetailActivity.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void startLoading() {
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void endLoading() {
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void tokenDisable() {
            // Sends validity_broadcast through the App instance, with no extras, rather than
            // through this activity.
            Intent intent = new Intent("validity_broadcast");
            App.getInstance().sendBroadcast(intent);
        }
    }
}
