/*
 * Shows a share-and-earn web page inside a fragment. initViewsAndEvents puts the member id into
 * the share page address and loads it with JavaScript and DOM storage on. It also exposes a
 * SharePageInterface to the page, with this fragment as its event target. Link clicks stay in this
 * web view unless openOtherSiteInBrowser takes them, and the loading indicator is hidden when a
 * page finishes. toOpenNewPage opens the share activity with texts chosen by the requested
 * address.
 */
package com.daltavia.zsxt.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.SharePageInterface;

public class ScoreSignFragment extends BaseAppFragment implements SharePageInterface.WebViewEvent {
    @InjectView(R.id.simple_web_title)
    SimpleTitleBar mWebTitle;
    @InjectView(R.id.wb_web)
    WebView mWebView;

    /**
     * Starts as the share page template. initViewsAndEvents overwrites it with the filled-in
     * address, which is later passed to openOtherSiteInBrowser as the base address.
     */
    protected String webUrl = Connects.SHARE_PAGE;
    protected String shareWebUrl = null;

    protected String articleTitle;
    private String thumb;

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_pub_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        return mWebView;
    }

    @Override
    protected void initViewsAndEvents() {
        mWebTitle.getmLeftText().setVisibility(View.INVISIBLE);
        mWebTitle.setTitleText("分享赚钱");
        showLoading("加载中...");
        // replaceAll treats "ID" as a pattern and replaces every occurrence, so a template a/ID/b
        // with member id 42 becomes a/42/b. The result is stored back, so a second run would find
        // no placeholder left.
        webUrl = webUrl.replaceAll("ID", String.valueOf(SettingHelper.getMemberId()));
        mWebView.loadUrl(webUrl);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.requestFocus();
        mWebView.setAlwaysDrawnWithCacheEnabled(true);
        SharePageInterface sharePageInterface = new SharePageInterface();
        sharePageInterface.setWebViewEvent(this);
        // The page reaches the SharePageInterface under the name appObj. Because this fragment is
        // set as its WebViewEvent, requests from the page end in toOpenNewPage.
        mWebView.addJavascriptInterface(sharePageInterface, "appObj");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the web view never follows a link by itself. The
                // link is either taken by openOtherSiteInBrowser or loaded explicitly on the next
                // line.
                if (openOtherSiteInBrowser(url, webUrl)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        thumb = Connects.LOGO_URL;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void toOpenNewPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // The checks run in order, so an address containing both sharePage and shareQrcode gets
        // the first texts. An address matching none carries only web_url.
        if (url.contains("sharePage")) {
            bundle.putString("articleTitle", "微信营销推广必备神器");
            bundle.putString("articleRemark", "互联网+自媒体广告，最经济有效的广告模式");
        } else if (url.contains("shareQrcode")) {
            bundle.putString("articleTitle", "掌上系统如何引爆朋友圈");
            bundle.putString("articleRemark", "移动互联网高速发展，微信改变阅读方式，如何吸引广大微信朋友的眼球呢?");
        } else if (url.contains("shareWeixin")) {
            bundle.putString("articleTitle", "掌上系统，助你更好推广自己的项目。");
            bundle.putString("articleRemark", "一款微营销利器，一个赚钱机器，也是一款整合资源的神器");
        }
        readyGo(PubWebViewShareActivity.class, bundle);
    }
}
