/*
 * Wires the search screen's views into SearchArticleActivity. It looks up each required view by
 * id, casts it into the matching field, and attaches listeners. These forward the cancel text's
 * clicks to the activity's onClick and item taps on the result and history lists to onItemClice
 * and onItemCliceHis. reset nulls every field so the activity drops its view references.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.view.ClearEditText;

public class SearchArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.SearchArticleActivity target, Object source) {
    View view;
    // The same looked-up view receives both the field assignment and the click listener, so the
    // field and the handler refer to one widget.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvCancle' and method 'onClick'");
    target.mTvCancle = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mEtTitle'");
    target.mEtTitle = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tv_historis, "field 'mTvHistorisNum'");
    target.mTvHistorisNum = (TextView) view;
    // Item clicks are forwarded with parent, view, position and id unchanged. The activity reads
    // the tapped item through parent.getItemAtPosition.
    view = finder.findRequiredView(source, R.id.xlv_searchlist, "field 'mXlvSearchlist' and method 'onItemClice'");
    target.mXlvSearchlist = (XListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClice(p0, p1, p2, p3);
        }
      });
    // History taps go to a separate handler that fills the search box and reruns the search.
    view = finder.findRequiredView(source, R.id.xlv_historname, "field 'xlvHistorname' and method 'onItemCliceHis'");
    target.xlvHistorname = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemCliceHis(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = (LinearLayout) view;
  }

  /**
   * Clears all seven injected fields.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.SearchArticleActivity target) {
    target.mTvCancle = null;
    target.mEtTitle = null;
    target.mTvHistorisNum = null;
    target.mXlvSearchlist = null;
    target.xlvHistorname = null;
    target.layoutSearch = null;
    target.layoutList = null;
  }
}
