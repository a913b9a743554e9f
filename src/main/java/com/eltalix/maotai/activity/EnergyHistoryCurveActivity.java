/*
 * Shows a server-hosted history curve page in a WebView and connects it with native screens.
 * initData takes a path suffix from the intent, and initViews configures the WebView and loads the
 * base address plus that suffix. The page calls JsBridge methods to close the activity, toggle the
 * loading image or open EnergyPointSelectActivity. The pick comes back through onActivityResult
 * and is passed into the page's refreshPage function. Bridge calls arrive off the main thread, so
 * loading-image changes go through messageHandler.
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

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;

import app.annotation.ContentLayout;
import app.util.Logger;

import androidx.core.content.ContextCompat;

import net.talretra.framework.rx.view.TitleManager;

/**
 * 能量-历史趋势
 */
@ContentLayout(R.layout.activity_energy_history)
public class EnergyHistoryCurveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webView) public WebView webView;
    @BindView(R.id.loadImg) public ImageView loadImg;
    @BindView(R.id.noticeLayout) public RelativeLayout noticeLayout;
    @BindView(R.id.reloadBtn) public Button reloadBtn;

    /**
     * Read from the string_key extra and joined to the base address in initViews.
     */
    public String urlSuffix;
    /**
     * Kept so that the reload button can load the same address again.
     */
    public String webUrl;

    @Override
    public void initData() {
        super.initData();

        urlSuffix = getIntent().getExtras().getString("string_key");
    }

    @Override public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        titleBuilder.setTitle(getResources().getString(R.string.history_curve));
        return titleBuilder;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Shows the loading animation at once; the chrome client hides it when progress reaches
        // 100.
        loadLoadingGif(loadImg);

        // setBackgroundResource on the next line replaces this color, so that resource shows
        // behind the page.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.gray_ff363a43);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 设置 JSInterface
        webView.addJavascriptInterface(new JsBridge(), "AndroidObj");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            /**
             * -2:没有网络</br>
             * -8:超时</br>
             */
            @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // The code and description are logged for every failed request, before the
                // main-frame filter below.
                int errCode = error.getErrorCode();
                Logger.log("onReceivedHttpError http== "+errCode+","+error.getDescription().toString());
                // A failed sub-resource (image, script) leaves the loaded page showing.
                if (!request.isForMainFrame()) return;

                // Only host lookup, connection and timeout codes, or descriptions containing the
                // listed texts, switch to the notice layout. Other main-frame errors leave the
                // WebView as it is.
                if (errCode == ERROR_HOST_LOOKUP || errCode == ERROR_CONNECT || errCode == ERROR_TIMEOUT
                        || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED")
                        || error.getDescription().toString().contains("net::net::<unknown>")){
                    view.loadUrl("about:blank"); // 避免出现默认的错误界面
                    noticeLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 拒绝证书有误的页面
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress >= 100) { // html 加载完成
                    loadImg.setVisibility(View.GONE);
                }
            }
        });

        // The page address is the fixed base plus the suffix from the intent.
        webUrl = "https://www.cloud.example/web/" + urlSuffix;
        Logger.log("webUrl = "+webUrl);

        webView.loadUrl(webUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so every RESULT_OK result is treated as a point pick; data
        // must carry a string_key extra.
        if (resultCode == RESULT_OK) {
            String json = data.getExtras().getString("string_key");
            Logger.log("dailyRoundModel = "+json);

            // Passes the returned JSON to the page by calling its refreshPage function, with the
            // text inside single quotes.
            webView.loadUrl("javascript:refreshPage('" + json + "')");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.reloadBtn) {
            // Undoes the error state set in onReceivedError before loading again.
            webView.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);

            // Goes through the handler, the same path as the page's startLoading call.
            messageHandler.sendEmptyMessage(SHOW_LOAD_IMG_MSG);
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation and drops queued handler messages first, so no pending show or hide
        // touches loadImg after destruction.
        loadImg.clearAnimation();
        messageHandler.removeCallbacksAndMessages(null);

        if (webView != null) {
            // The WebView is detached from its parent before destroy is called.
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
     * Exposed to page script as AndroidObj; only methods marked JavascriptInterface can be called
     * from the page.
     */
    public class JsBridge {

        @JavascriptInterface
        public void goBack() {
            Logger.log("dailyRoundModel = ");

            finish();
        }

        @JavascriptInterface
        public void startLoading() {
            Logger.log("dailyRoundModel = ");

            // Posts to messageHandler instead of touching loadImg, since bridge calls do not run
            // on the UI thread.
            messageHandler.sendEmptyMessage(SHOW_LOAD_IMG_MSG);
        }

        @JavascriptInterface
        public void endLoading() {
            Logger.log("dailyRoundModel = ");

            messageHandler.sendEmptyMessage(HIDE_LOAD_IMG_MSG);
        }

        @JavascriptInterface
        public void jumpIntent(String json) {
            Logger.log("dailyRoundModel = "+json);

            // Payloads containing "page" are ignored. Any other JSON is forwarded to
            // EnergyPointSelectActivity, whose result returns through onActivityResult.
            if (!json.contains("page")) {
                Intent intent = new Intent(EnergyHistoryCurveActivity.this, EnergyPointSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string_key", json);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10003);
            }
        }

        @JavascriptInterface
        public void getPointSelect(String pointSelectModel) {
            Logger.log("dailyRoundModel = "+pointSelectModel);

        }

        @JavascriptInterface
        public void tokenDisable() {
            // Reports the expired token by broadcasting validity_broadcast from the application
            // context rather than acting here.
            Intent intent = new Intent("validity_broadcast");
            App.getInstance().sendBroadcast(intent);
        }
    }

    private static final int SHOW_LOAD_IMG_MSG = 0x01;
    private static final int HIDE_LOAD_IMG_MSG = 0x02;

    /**
     * Created together with the activity on the main thread, so handleMessage runs there and can
     * change views.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case SHOW_LOAD_IMG_MSG:
                    loadImg.setVisibility(View.VISIBLE);

                    // Restarts the loading animation each time the image is shown again.
                    loadLoadingGif(loadImg);
                    break;

                case HIDE_LOAD_IMG_MSG:
                    loadImg.setVisibility(View.GONE);

                    break;
            }
        }
    };
}
