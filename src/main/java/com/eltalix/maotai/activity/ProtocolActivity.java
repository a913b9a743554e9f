/*
 * Shows one of four documents in a WebView, chosen by the integer extra int_key, with a matching
 * title: 1 is the bundled agreement page, 2 the bundled privacy page, 3 a remote help page and 4 a
 * remote contract page. A missing extra leaves type at 0, and any value outside 1 to 4 sets no
 * title and loads nothing.
 */
package com.eltalix.maotai.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.view.TitleManager;

@ContentLayout(R.layout.activity_protocol_layout)
public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView ;

    /**
     * Document selector read from the extras; both configTitle and initViews switch on it.
     */
    public int type = 0;

    @Override
    public void initData() {
        super.initData();

        if(getIntent() != null && getIntent().getExtras()!=null){
            type = getIntent().getExtras().getInt("int_key");
        }
    }

    @Override
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder titleBuilder) {
        switch (type) {
            case 4:
                titleBuilder.setTitle("租赁合同");
                break;

            case 2:
                titleBuilder.setTitle("法律声明及隐私政策");
                break;

            case 1:
                titleBuilder.setTitle("服务协议");

                break;
            case 3:
                titleBuilder.setTitle("帮助中心");
                break;
        }
        return titleBuilder;
    }

    @Override
    public void initViews() {
        super.initViews();
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        // This resource call replaces the transparent background set on the line before, so the
        // grey colour is what shows.
        webView.setBackgroundResource(R.color.gray_ff363a43);  // 设置背景色
         final WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on before any page is loaded, so the loaded pages
        // get them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        switch (type) {
            case 4:
                webView.loadUrl("https://www.docs-site.example/file/contract/nantong_contract.html");
                break;

            case 2:
                webView.loadUrl("file:///android_asset/privacyPolicy.html");

                break;

            case 1:
                webView.loadUrl("file:///android_asset/agreement.html");

                break;
            case 3:
                webView.loadUrl(" https://www.docs-site.example/file/guestHelpCenter/help.html");
                break;
        }
    }
}
