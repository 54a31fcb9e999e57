/*
 * Shows the page named by the loadUrl extra, with the title extra, using JavaScript-enabled
 * navigation that stays inside this WebView. The back icon and the back key both go through
 * onBackPressed, which walks the WebView history first and finishes only when there is nothing
 * left. The WebView is destroyed in onDestroy, before super.
 */
package com.dalnetor.sogiot.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;

/**
 * 网页页面：显示 extras "loadUrl"（https 地址或 file:///android_asset/ 页面）和标题 "title"。
 * 没有 loadUrl 时只显示标题栏。
 */
public class WebActivity extends CommonActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("loadUrl");
        // With a missing or empty URL, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // 先在网页内后退，到第一页再关闭
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
