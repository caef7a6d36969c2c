/*
 * Fragment-activity counterpart of the base activity. After the parent's onCreate it assigns the
 * shared HTTP and application instances, then calls initViewsAndEvents. The loading helpers
 * forward to the parent's toggle, passing an empty message when hiding.
 */
package com.daltavia.zsxt.ui.base;

import android.os.Bundle;

import com.example.jiangjr.mylibrary.ui.BaseFragmentActivity;
import com.daltavia.zsxt.HaoYiYongApplication;
import com.daltavia.zsxt.net.HttpConnect;

public abstract class BaseAppFragmentActivity extends BaseFragmentActivity {

    public HttpConnect mHttpConnect;
    public HaoYiYongApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpConnect = HttpConnect.getsInstance();
        mApplication = HaoYiYongApplication.newInstance();

        initViewsAndEvents();
    }

    protected abstract void initViewsAndEvents();

    protected void showLoading(String msg) {
        super.toggleShowLoading(true, msg);
    }

    protected void hideLoading() {
        super.toggleShowLoading(false, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
