/*
 * Shows article types as scrollable tabs over a ViewPager, one list fragment per type, plus a
 * popup grid for jumping to a type. Setup starts with an asynchronous request for the type list.
 * Its success callback stores the list, builds the popup, and then calls init, which builds the
 * indicator and adapter. Until that response arrives the popup, adapter and indicatorViewPager do
 * not exist, which is why more and onStop check the popup for null. The title bar's right button
 * opens article search with type 0.
 */
package com.daltavia.zsxt.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SysArticleTypeBean;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SysArticleTypeResult;
import com.daltavia.zsxt.ui.base.BaseAppFragmentActivity;
import com.daltavia.zsxt.ui.fragment.HotArticleListFragment;
import com.daltavia.zsxt.view.SelectSysGridPopWindow;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * @desc 热门文章
 */
public class HotArticleActivity extends BaseAppFragmentActivity {
    @InjectView(R.id.spring_indicator)
    ScrollIndicatorView mSpringIndicator;
    @InjectView(R.id.spring_viewPager)
    ViewPager           mSpringViewPager;
    @InjectView(R.id.tv_more)
    ImageView           mTvMore;
    @InjectView(R.id.simple_web_title)
    SimpleTitleBar      simpleTitleBar;
    /**
     * Assigned in init; more reaches it only after the popup exists, and the popup is built in the
     * same callback just before init runs.
     */
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater     inflate;
    private int                unSelectColor;
    private SelectSysGridPopWindow selectSysGridPopWindow;

    /**
     * Null until the type list request succeeds; tab count, tab titles and fragment ids are all
     * read from it by position.
     */
    private List<SysArticleTypeBean> datas;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hot_article;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The request is asynchronous, so the title bar setup below runs before any tab exists.
        connect();
        simpleTitleBar.setRightDrawable(R.drawable.toolbar_bg_search);
        simpleTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                readyGo(SearchArticleActivity.class, bundle);
            }
        });
    }

    public void init() {

        float unSelectSize = 13;

        // Selected tabs use 13 * 1.2 = 15.6 as their text size; unselected tabs use 13.
        float selectSize = unSelectSize * 1.2f;


        // Tab text moves between the blue 0xff2196f3 when selected and black when not, scaling
        // between the two sizes as the pager scrolls.
        mSpringIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff2196f3, Color.BLACK).setSize(selectSize, unSelectSize));
        mSpringIndicator.setScrollBar(new ColorBar(this, 0xff2196f3, 4));

        // Keeps up to four pages on each side of the current one alive instead of destroying them.
        mSpringViewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(mSpringIndicator, mSpringViewPager);


        // Inflater for the tab views built in MyAdapter.getViewForTab.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Opens the first type without a scroll animation.
        indicatorViewPager.setCurrentItem(0, false);

    }

    /**
     * 获取系列列表
     */
    private void connect() {
        mHttpConnect.sysArticleTypeList(new GsonResponseHandler<SysArticleTypeResult>(SysArticleTypeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SysArticleTypeResult baseBean) {
                datas = baseBean.getData();
                // The popup is built before init so it exists by the time the indicator is
                // visible; its item listener reads indicatorViewPager only when tapped, after init
                // has set it.
                setSelectSysListPopWindow(datas);
                init();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SysArticleTypeResult baseBean, Throwable error) {
                // Shows the message carried by the failed result object.
                ToastUtils.showShortMessage(mContext, baseBean.msg);
            }
        });
    }



    @OnClick(R.id.tv_more)
    public void more(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // 列表尚未加载时弹窗还未创建
                if (selectSysGridPopWindow == null) {
                    break;
                }
                // Marks the currently shown tab in the grid before showing it.
                int position = indicatorViewPager.getCurrentItem();
                selectSysGridPopWindow.setSelectCount(position);
                // showPop toggles, so a second tap while the popup is open closes it.
                showPop();
                break;
        }
    }

    public void setSelectSysListPopWindow(List<SysArticleTypeBean> typeBeans) {
        //系列筛选
        selectSysGridPopWindow = new SelectSysGridPopWindow(mContext);
        selectSysGridPopWindow.setListAdapter(typeBeans);
        selectSysGridPopWindow.setPopWindowListener(new SelectSysGridPopWindow.PopupWindowListener() {
            @Override
            public void popOnItemClickListener(SysArticleTypeBean typeBean, int position) {
                // Popup positions map straight to tab positions because both come from the same
                // list in the same order; false skips the scroll animation.
                indicatorViewPager.setCurrentItem(position, false);
            }
        });

    }


    private void showPop() {
        if (!selectSysGridPopWindow.isShowing()) {
            // Shown at the top of the window that holds mTvMore, with no offset.
            selectSysGridPopWindow.showAtLocation(mTvMore, Gravity.TOP, 0, 0);
        } else {
            selectSysGridPopWindow.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // 列表尚未加载时弹窗还未创建
        if (selectSysGridPopWindow != null && selectSysGridPopWindow.isShowing()) {
            selectSysGridPopWindow.dismiss();
        }
    }

    /**
     * Each position stands for the entry at that index in datas: its type name is the tab title
     * and its id is passed to the page's fragment.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates tab_top only when no view is being reused; the root is cast to
                // TextView.
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(datas.get(position).getType());
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is built for the type's id each time the pager asks for this page.
            return HotArticleListFragment.newInstance(datas.get(position).getId());
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed when the data changes,
            // so all pages are rebuilt.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
