package com.daltavia.zsxt.utils;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge ("appObj") of the advert maker page; passes the page's calls on to its screen.
 */
public class AdvertJsInterface {
    private WebViewEvent mWebViewEvent;

    /**
     * Must be set before the page calls any bridge method, since each call goes straight to this
     * listener.
     */
    public void setWebViewEvent(WebViewEvent webViewEvent) {
        mWebViewEvent = webViewEvent;
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, not the UI thread, so listeners must
     * post UI work.
     */
    @JavascriptInterface
    public void insertPhoto() {
        mWebViewEvent.insertPhoto();
    }

    @JavascriptInterface
    public void toMyArticleList() {
        mWebViewEvent.toMyArticleList();
    }

    @JavascriptInterface
    public void toLevelUp() {
        mWebViewEvent.toLevelUp();
    }

    public interface WebViewEvent {
        void insertPhoto();

        void toMyArticleList();

        void toLevelUp();
    }
}
