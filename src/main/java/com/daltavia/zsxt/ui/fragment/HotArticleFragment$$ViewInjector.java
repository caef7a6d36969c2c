/*
 * Binds the views of HotArticleFragment's layout into its fields and connects their click and
 * item-click events to the fragment's onClick and itemClick methods. inject has to run after the
 * layout exists, and reset clears the same fields when the view is torn down.
 */
package com.daltavia.zsxt.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.viewpage.ImageCycleView;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;

public class HotArticleFragment$$ViewInjector {
    /**
     * Each findRequiredView call looks up one id in source and fails if the view is missing; the
     * description string names the field or method for that error. Every binding is therefore
     * mandatory, so the layout must contain all eight ids.
     */
    public static void inject(ButterKnife.Finder finder, final HotArticleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_hotexit, "field 'etHotexit'");
        target.etHotexit = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
        target.mEtSearch = (TextView) view;
        // target is final so that the anonymous listener can capture it; every click is passed
        // straight to the fragment's single onClick, which tells the views apart by id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.mIcFangye = (ImageCycleView) finder.findRequiredView(source, R.id.ic_fangye, "field 'mIcFangye'");
        view = finder.findRequiredView(source, R.id.gv_home, "field 'gvHome'");
        target.gvHome = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.banner_indicator, "field 'indicator'");
        target.indicator = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.sp_selcetType, "field 'mTvSelect' and method 'onClick'");
        target.mTvSelect = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The list needs an AdapterView cast before setOnItemClickListener can be called; item
        // clicks go to itemClick with all four arguments unchanged.
        view = finder.findRequiredView(source, R.id.xlv_listview, "field 'hourHotListView' and method 'itemClick'");
        target.hourHotListView = (XListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.itemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.hot_view_layout, "field 'hotViewLayout'");
        target.hotViewLayout = (LinearLayout) view;
        // These three buttons have no field, only a click binding, so reset has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.bt_saveav, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.niantie, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.get_link, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls only the eight injected fields, so the fragment holds no references to views that are
     * gone; the listeners stay attached to those views.
     */
    public static void reset(HotArticleFragment target) {
        target.etHotexit = null;
        target.mEtSearch = null;
        target.mIcFangye = null;
        target.gvHome = null;
        target.indicator = null;
        target.mTvSelect = null;
        target.hourHotListView = null;
        target.hotViewLayout = null;
    }
}
