/*
 * Receives the business card page's JavaScript calls and forwards each one, unchanged, to one
 * handler. The screen registers the bridge and sets the handler. Until setWebViewEvent is called,
 * any call from the page throws NullPointerException.
 */
package com.daltavia.zsxt.utils;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge ("appObj") of the business card page; passes the page's calls on to its screen.
 */
public class CardJsInterface {
    private WebViewEvent mWebViewEvent;

    public void setWebViewEvent(WebViewEvent webViewEvent) {
        mWebViewEvent = webViewEvent;
    }

    @JavascriptInterface
    public void toArticle() {
        mWebViewEvent.toArticle();
    }

    @JavascriptInterface
    public void uploadHeadimg() {
        mWebViewEvent.uploadHeadimg();
    }

    @JavascriptInterface
    public void uploadQrImg() {
        mWebViewEvent.uploadQrImg();
    }

    @JavascriptInterface
    public void saveCardSuc() {
        mWebViewEvent.saveCardSuc();
    }

    @JavascriptInterface
    public void uploadPlaceImg() {
        mWebViewEvent.uploadPlaceImg();
    }

    /**
     * The id string from the page is passed on as given; it is not checked here.
     */
    @JavascriptInterface
    public void uploadAppImg(String id) {
        mWebViewEvent.uploadAppImg(id);
    }

    public interface WebViewEvent {
        void toArticle();

        void uploadHeadimg();

        void uploadQrImg();

        void saveCardSuc();

        void uploadPlaceImg();

        void uploadAppImg(String id);
    }
}
