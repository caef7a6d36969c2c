/*
 * Base fragment for the app's screens. In onCreate it holds shared HTTP and application instances
 * and builds a progress dialog. It forwards loading, error, empty and network-error states to the
 * parent's toggles. On detach it clears the support Fragment's child manager by reflection. It
 * also offers a helper that sends links on other hosts to an external viewer.
 */
package com.daltavia.zsxt.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.jiangjr.mylibrary.ui.BaseFragment;
import com.daltavia.zsxt.HaoYiYongApplication;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.net.HttpConnect;

import java.lang.reflect.Field;

public abstract class BaseAppFragment extends BaseFragment {

    public HttpConnect mHttpConnect;
    public HaoYiYongApplication mApplication;
    protected ProgressDialog mProgressDialog;

    private static final int RESULT_OK = -1;
    private static final int RESULT_CANCELED = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpConnect = HttpConnect.getsInstance();
        mApplication = HaoYiYongApplication.newInstance();
        mProgressDialog = new ProgressDialog(mContext, "加载中...");
    }

    /**
     * 通过反射清除 mChildFragmentManager 引用
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reads the private mChildFragmentManager field declared on the support Fragment
            // class. If the field is not found, the RuntimeException below makes detach throw.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Sets the field to null on this instance, so the detached child manager is no longer
            // referenced from it.
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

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
    /**
     * Same as the one-argument form, but shows the given text instead of an empty message.
     */
    protected void showEmpty(View.OnClickListener onClickListener,String text) {
        toggleShowEmpty(true, text, onClickListener);
    }
    protected void showNetworkError(View.OnClickListener onClickListener) {
        toggleNetworkError(true, onClickListener);
    }

    /**
     * 只在本应用的页面里打开，其他网站交给系统浏览器
     * @return 是否已交给系统浏览器
     */
    protected boolean openOtherSiteInBrowser(String url, String ownUrl) {
        // Compares hosts only, ignoring case. For example, a url on the same host as ownUrl but
        // with a different path returns false and stays in the caller's view. A url with no host
        // has a null host, which equalsIgnoreCase treats as different, so it goes to the browser.
        if (Uri.parse(ownUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the exception is only logged. True is still returned,
            // so the caller still treats the link as handled.
            e.printStackTrace();
        }
        return true;
    }
}
