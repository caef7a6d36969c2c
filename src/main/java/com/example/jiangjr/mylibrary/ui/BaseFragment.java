/*
 * Base fragment. Its view is inflated from getFragmentLayout and injected with ButterKnife, after
 * which initViewsAndEvents runs. onFirstUserVisible fires once per fragment instance, when the
 * view exists and the user-visible hint is true, whichever of those comes last. The toggles swap
 * the view from getLoadingTargetView for loading, empty, error or no-network views through a
 * lazily created VaryViewHelper, as in BaseActivity.
 */
package com.example.jiangjr.mylibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private VaryViewHelper mVaryViewHelper;
    private boolean mViewCreated;
    private boolean mFirstVisible = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated each time, so a helper tied to the old target view is dropped.
        mVaryViewHelper = null;
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are injected first, then initViewsAndEvents runs, and only then is the view marked
        // as created. So onFirstUserVisible always comes after initialisation.
        ButterKnife.inject(this, view);
        initViewsAndEvents();
        mViewCreated = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a visible hint that was set before the view existed. For a fragment outside a
        // ViewPager, whose hint stays true, the first-visible call fires here.
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a ViewPager, an off-screen page is created with the hint false. It fires here when
        // the user swipes to it.
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // mFirstVisible is never set back to true, so a recreated view does not fire the call
        // again.
        if (mFirstVisible && mViewCreated && getUserVisibleHint()) {
            mFirstVisible = false;
            onFirstUserVisible();
        }
    }

    protected abstract int getFragmentLayout();

    /** The view that the loading / error / empty views replace; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    /** Called once, the first time the fragment is shown to the user. */
    protected abstract void onFirstUserVisible();

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * getActivity() must not be null, so this only works while the fragment is attached.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private VaryViewHelper vary() {
        // Made on first use, and only if the target view exists; otherwise the toggles do nothing.
        if (mVaryViewHelper == null && getLoadingTargetView() != null) {
            mVaryViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        return mVaryViewHelper;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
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
