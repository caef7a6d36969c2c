package com.daltavia.zsxt.utils;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge ("appObj") of the share page; passes the page's calls on to its screen.
 */
public class SharePageInterface {
    private WebViewEvent mWebViewEvent;

    public void setWebViewEvent(WebViewEvent webViewEvent) {
        mWebViewEvent = webViewEvent;
    }

    /**
     * Runs on the WebView's JavaScript thread; url comes from the page as it is.
     */
    @JavascriptInterface
    public void toOpenNewPage(String url) {
        mWebViewEvent.toOpenNewPage(url);
    }

    public interface WebViewEvent {
        void toOpenNewPage(String url);
    }
}
