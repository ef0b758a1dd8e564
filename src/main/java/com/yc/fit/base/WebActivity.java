package com.yc.fit.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yc.fit.R;

/**
 * Shows a web page: extra "title" goes to the title bar, extra "url" is loaded. Links open in the
 * same view.
 */
public class WebActivity extends TitleActivity {

    private WebView webView;

    @Override
    public int loadLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleBar.setTitle(title);
        }
        webView = findViewById(R.id.web_webView);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
