/*
 * The base for the in-app web pages. It reads the URL from the Intent, sets up the WebView, and
 * keeps the loading indicator up until the first page finishes. Every link opens inside the same
 * WebView, except tel: links, which go to the dialer. The current URL, the share URL and the share
 * title and remark are kept in protected fields for subclasses such as the share screens. The page
 * title feeds the bar text, and it also serves as the share text when the Intent gives none.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;

/**
 * Shows the "web_url" extra in a WebView with the page title; back goes back in the page history,
 * then closes.
 */
public class PubWebViewBaseActivity extends BaseAppActivity {
    protected SimpleTitleBar mWebTitle;
    protected WebView mWebView;

    // 分享的链接、复制的链接、分享的标题和描述（默认为网页标题）
    protected String shareWebUrl;
    /**
     * Follows each link the WebView opens, while shareWebUrl stays on the starting URL.
     */
    protected String curUrl;
    protected String articleTitle = "";
    protected String articleRemark = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading indicator covers the WebView, from showLoading below until onPageFinished
        // hides it.
        return mWebView;
    }

    @Override
    protected void initViewsAndEvents() {
        mWebTitle = (SimpleTitleBar) findViewById(R.id.simple_web_title);
        mWebView = (WebView) findViewById(R.id.wb_web);
        // A missing "web_url" extra leaves this null, and both the share fields and the loadUrl
        // call get null.
        String webUrl = getIntent().getStringExtra("web_url");
        shareWebUrl = webUrl;
        curUrl = webUrl;

        mWebTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system with ACTION_VIEW, which opens the dialer,
                // and are not loaded in the page.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Every other URL is recorded and loaded here; returning true keeps the load
                // inside this WebView instead of in an outside browser.
                curUrl = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page, not only the first; calling hideLoading when
                // nothing is showing is expected to do nothing.
                hideLoading();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mWebTitle.setTitleText(title);
                // The page title is used as the share title only when the Intent has no
                // articleTitle extra, or an empty one. A title of only blanks counts as given.
                // Each later page title overwrites the field again.
                if (!StringUtil.isNotEmpty(getIntent().getStringExtra("articleTitle"))) {
                    articleTitle = title;
                }
                if (!StringUtil.isNotEmpty(getIntent().getStringExtra("articleRemark"))) {
                    articleRemark = title;
                }
            }
        });

        showLoading("加载中...");
        mWebView.loadUrl(webUrl);
    }

    /**
     * Shared by the title bar's left button and the system back key, so both step back through the
     * page history before closing.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
