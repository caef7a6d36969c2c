/*
 * Base activity. onCreate registers the activity with BaseAppManager, sets the subclass's layout,
 * then injects views with ButterKnife; onDestroy removes it from the manager again. It provides
 * shortcuts for starting activities. The toggle methods swap the view from getLoadingTargetView
 * with a loading, empty, error or no-network view through one lazily created VaryViewHelper.
 */
package com.example.jiangjr.mylibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    private VaryViewHelper mVaryViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses and anonymous classes have a Context without writing the outer-class
        // reference.
        mContext = this;
        // Registered so that BaseAppManager.clear() can finish it.
        BaseAppManager.getInstance().addActivity(this);
        setContentView(getContentViewLayoutID());
        // Injection must follow setContentView, because it looks up views in the content.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppManager.getInstance().removeActivity(this);
    }

    protected abstract int getContentViewLayoutID();

    /** The view that the loading / error / empty views replace; null for none. */
    protected abstract View getLoadingTargetView();

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // The new activity is started before this one finishes.
        finish();
    }

    private VaryViewHelper vary() {
        // The helper is made on first use, provided the target view exists. With no target, null
        // is returned and every toggle does nothing.
        if (mVaryViewHelper == null && getLoadingTargetView() != null) {
            mVaryViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        return mVaryViewHelper;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        // msg overrides the default text when it is not empty.
        VaryViewHelper.toggle(vary(), toggle, true, msg, "加载中...", null);
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        VaryViewHelper.toggle(vary(), toggle, false, msg, "暂无数据", onClickListener);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        VaryViewHelper.toggle(vary(), toggle, false, msg, "加载失败，点击重试", onClickListener);
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        VaryViewHelper.toggle(vary(), toggle, false, null, "网络不可用，点击重试", onClickListener);
    }
}
