/*
 * Shows the page whose URL template is Connects.SCORE_SHOP inside a WebView, with a title bar that
 * mirrors the page title and a back control whose effect depends on which page is showing.
 * initViewsAndEvents puts the stored access token into the template, loads the result and installs
 * two clients. The WebViewClient keeps navigation inside the view and hands tel: links to the
 * system. When a page finishes, it records in flag whether that page is the start URL, and onClick
 * reads flag to either close the screen or step back in the WebView history.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.example.jiangjr.mylibrary.netstatus.NetUtils;
import com.example.jiangjr.mylibrary.simpletitle.SimpleWebViewTitleBar;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.ui.base.BaseAppActivity;

public class ScoreShopActivity extends BaseAppActivity implements View.OnClickListener{
    @InjectView(R.id.simple_web_title)
    SimpleWebViewTitleBar mWebTitle;
    @InjectView(R.id.wb_web)
    WebView mWebView;

    //活动标题
    private String articleTitle = "";
    //用户ID
    private Integer memberId = 0;
    /**
     * Read from SettingHelper in initViewsAndEvents and put in place of the ACCESS_TOKEN
     * placeholder in the shop URL.
     */
    private String accessToken = "";

    //返回按键是否显示
    private boolean flag = false;
    /**
     * Created with the activity on the main thread, so title bar updates posted from
     * onPageFinished run on that thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return mWebView;
    }

    @Override
    protected void initViewsAndEvents() {
        // The loading state started here is ended in onPageFinished.
        showLoading("加载中...");
        memberId = SettingHelper.getMemberId();
        accessToken=SettingHelper.getAccessToken();

        // webUrl is final because onPageFinished compares each finished URL against it to decide
        // whether the start page is showing.
        final String webUrl = Connects.SCORE_SHOP.replaceAll("ACCESS_TOKEN", accessToken);
        mWebView.loadUrl(webUrl);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // When getConnectedType reports -1, cached content is used where available before the
        // network; any other value keeps the default cache policy.
        if(NetUtils.getConnectedType(mContext)==-1){
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else{
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.requestFocus();
        mWebView.setAlwaysDrawnWithCacheEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system through ACTION_VIEW instead of loading here;
                // returning true tells the WebView the load is handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Every other URL is loaded in this same WebView, so linked pages stay in the
                // activity and build up the history that goBack walks.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: finishing the start page sets flag to true, the title bar gets
                // setOffVissable(true), and a back tap closes the screen; any linked page sets it
                // to false, and back steps through history.
                flag=url.equals(webUrl);
                if(flag){
                    // Posted so the update runs after this callback returns; the null check skips
                    // the update once the injected fields have been reset.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebTitle != null) {
                                mWebTitle.setOffVissable(flag);
                            }
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebTitle != null) {
                                mWebTitle.setOffVissable(flag);
                            }
                        }
                    });
                }
                Log.d("Flag",""+flag);

                // Runs after every finished page, including later navigations, not only the first
                // load.
                hideLoading();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebTitle != null) {
                    // The title is stored only when the title bar is present.
                    articleTitle = title;
                    mWebTitle.setTitleText(title);
                }
            }
        });
        // Routes the title bar's left control to onClick.
        mWebTitle.setLeftOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears down the activity.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
       // flag is true on the start page, so the screen closes; on any other page the WebView goes
       // back one entry.
       if(flag) finish();
       else mWebView.goBack();
    }
}
