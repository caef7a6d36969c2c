/*
 * Shows a web page whose URL comes from the launching intent's web_url extra, in a WebView with
 * JavaScript, DOM storage and a database path under the app cache directory. A WebViewClient shows
 * the loading view when a page starts and puts the page title into the title bar when it finishes.
 * It hands tel: links to the system and loads every other link in the same WebView. The
 * insertAdvert button sends the member id, access token and the intent's id extra to
 * sysArticleToMe, and a returned URL is passed on to ArticleEditActivity. The back key steps
 * through the WebView history before leaving the screen.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SysArticleToMeResult;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.umeng.socialize.utils.Log;

import cz.msebera.android.httpclient.Header;

/**
 * 系统文章 or 系统文章详情
 */
public class SysArticleDetailActivity extends BaseAppActivity implements View.OnClickListener {
    @InjectView(R.id.simple_web_title)
    SimpleTitleBar mWebTitle;
    @InjectView(R.id.wb_web)
    WebView mWebView;
    @InjectView(R.id.insertAdvert)
    Button insertAdvert;

    private String webUrl;
    /**
     * Read from the id extra, falling back to 0 when the intent has none; it is only used as the
     * last argument of sysArticleToMe.
     */
    private int articleId;
    /**
     * The same key serves for reading this screen's page URL and for passing the edit URL on to
     * ArticleEditActivity.
     */
    public static final String WEBURL = "web_url";
    public static final String TAG = "SysArticleDetailActivity";
    private ProgressDialog mProgressDialog;
    private int memberId;
    private String accessToken = null;
    /**
     * Starts as "0" and is replaced by the level from the info request once that succeeds.
     */
    private String memberLevel = "0";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sys_article_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands the WebView to the base class as the view that the loading state is tied to.
        return mWebView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Created once here and reused for every insertAdvert request.
        mProgressDialog = new ProgressDialog(this, "生成中...");
        // Member id and token are read before getMemberLevelInfo, because that request sends the
        // token.
        memberId = SettingHelper.getMemberId();
        accessToken = SettingHelper.getAccessToken();
        getMemberLevelInfo();
        insertAdvert.setOnClickListener(this);

        webUrl = getIntent().getStringExtra(WEBURL);
        articleId = getIntent().getIntExtra("id",0);
        // Settings are applied before any page loads, so the first page already runs with
        // JavaScript and storage enabled.
        initWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.i(TAG, "onLoadResource url=" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "onPageStarted");
                // Runs for each page start, including links followed inside the view;
                // onPageFinished or onReceivedError hide it again.
                showLoading("加载中...");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "intercept url=" + url);
                // For example "tel:123" becomes an ACTION_VIEW intent for the dialer; if no app
                // can take it the exception is only printed. The link is consumed either way, so
                // the WebView never tries to load it.
                if(url.startsWith("tel:")){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every other URL is loaded into this same view and reported as handled, so links
                // never open in an outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title update and hideLoading both happen only while mWebTitle is still
                // bound; reset sets it to null.
                if (mWebTitle != null) {
                    String articleTitle = view.getTitle();
                    mWebTitle.setTitleText(articleTitle);
                    Log.e(TAG, "onPageFinished WebView title=" + articleTitle);
                    hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed resource hides the loading view and shows the generic error_msg string
                // instead of the page's own error.
                hideLoading();
                ToastUtils.showError(mContext, mContext.getString(R.string.error_msg));
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e(TAG, "onJsAlert " + message);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.e(TAG, "onJsConfirm " + message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG, "onJsPrompt " + url);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        mWebView.loadUrl(webUrl);
    }

    /**
     * Applies file access, JavaScript, default cache mode, DOM storage and a database under the
     * app cache directory to the WebView's settings.
     */
    private void initWebView() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
        mWebView.getSettings().setJavaScriptEnabled(true);//设置支持js
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getCacheDir().getAbsolutePath();
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        // The database path is the app's cache directory, so page databases sit next to the
        // WebView cache.
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setDatabaseEnabled(true);//设置数据库
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when the activity is finishing does it step the WebView back one page.
        if (isFinishing()) {
            mWebView.goBack();//返回前一个页面
        }
    }

    @Override
    public void onClick(View v) {
        // Only insertAdvert is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.insertAdvert:
                doInsertAdvert();
                break;
            default:
                break;
        }
    }

    private void doInsertAdvert() {
        // The dialog is shown before the request and hidden in each of the success, refused and
        // failure branches.
        mProgressDialog.show();
        android.util.Log.d("info=======", memberId + "---" + articleId);
        mHttpConnect.sysArticleToMe(new GsonResponseHandler<SysArticleToMeResult>(SysArticleToMeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SysArticleToMeResult sysArticleTomeResult) {
                // The body's success flag decides the outcome. When it is true, getData is the
                // edit URL, which is passed under WEBURL to ArticleEditActivity through
                // readyGoThenKill. When it is false, the server's msg is shown.
                if(sysArticleTomeResult.success){
                    mProgressDialog.hide();
                    android.util.Log.d("url===",sysArticleTomeResult.getData());
                    String editUrl = sysArticleTomeResult.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString(WEBURL, editUrl);
                    readyGoThenKill(ArticleEditActivity.class, bundle);
                }else{
                    mProgressDialog.hide();
                    ToastUtils.showShortMessage(mContext,sysArticleTomeResult.msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SysArticleToMeResult sysArticleToMeResult, Throwable throwable) {
                ToastUtils.showShortMessage(mContext,sysArticleToMeResult.msg);
                mProgressDialog.hide();
            }
        },memberId,accessToken,articleId);
    }
    public void getMemberLevelInfo() {
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult authResult) {
              InfoBean infoBean = authResult.getData();
                // The level from the returned InfoBean replaces the "0" default.
                memberLevel = infoBean.getLevel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult authResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, authResult.msg);
            }
        }, accessToken);
    }

    //返回网页上一页的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the WebView has history, back goes one page back and the event is consumed. Otherwise
        // the key falls through to the normal activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
