/*
 * Base activity for the app's screens. After the parent's onCreate it fetches shared HTTP,
 * application and image-loader instances, then calls the subclass's initViewsAndEvents. The show
 * and hide helpers forward to the parent's loading, error, empty and network-error toggles,
 * passing an empty message where none is given.
 */
package com.daltavia.zsxt.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.jiangjr.mylibrary.ui.BaseActivity;
import com.daltavia.zsxt.HaoYiYongApplication;
import com.daltavia.zsxt.net.HttpConnect;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseAppActivity extends BaseActivity {
    protected ImageLoader imageLoader;
    public HttpConnect mHttpConnect;
    public HaoYiYongApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpConnect = HttpConnect.getsInstance();
        mApplication = HaoYiYongApplication.newInstance();
        imageLoader = ImageLoader.getInstance();

        // Called last in onCreate, after the parent's setup, so subclass code already sees
        // mHttpConnect, mApplication and imageLoader assigned.
        initViewsAndEvents();
    }

    protected abstract void initViewsAndEvents();

    protected void showLoading(String msg) {
        super.toggleShowLoading(true, msg);
    }

    protected void hideLoading() {
        super.toggleShowLoading(false, "");
    }

    protected void showError(View.OnClickListener onClickListener) {
        super.toggleShowError(true, "", onClickListener);
    }

    protected void showEmpty(View.OnClickListener onClickListener) {
        toggleShowEmpty(true, "", onClickListener);
    }

    protected void showNetworkError(View.OnClickListener onClickListener) {
        toggleNetworkError(true, onClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * description：隐藏键盘
     *
     * @param v :外层Layout
     */
    public void hideSoftInput(View v) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies the token. Flag 0 means no extra conditions on
        // hiding.
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
