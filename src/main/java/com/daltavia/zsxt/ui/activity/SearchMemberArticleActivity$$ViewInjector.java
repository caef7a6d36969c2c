/*
 * Binds the seven views that SearchMemberArticleActivity declares into its fields by resource id,
 * casting each to the field's type. It also wires three listeners that forward a click and two
 * item clicks to the activity's handlers. inject has to run before the activity touches those
 * fields, and reset clears them afterwards. Each description string names the field and method to
 * mention if the view cannot be found.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;

public class SearchMemberArticleActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a missing id stops the binding at that view
   * instead of leaving a null field. The anonymous listeners capture target, which is why it is
   * final.
   */
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.SearchMemberArticleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvCancle' and method 'onClick'");
    target.mTvCancle = (TextView) view;
    // A tap on tv_right is passed to the activity's onClick with the tapped view unchanged.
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
    target.mEtTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_historis, "field 'mTvHistorisNum'");
    target.mTvHistorisNum = (TextView) view;
    // The result list is cast to AdapterView only to attach the item listener, which passes all
    // four arguments to onItemClice.
    view = finder.findRequiredView(source, R.id.xlv_searchlist, "field 'mXlvSearchlist' and method 'onItemClice'");
    target.mXlvSearchlist = (XListView) view;
    ((AdapterView) view).setOnItemClickListener(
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
    // The history list gets its own listener, which routes to onItemCliceHis.
    view = finder.findRequiredView(source, R.id.xlv_historname, "field 'xlvHistorname' and method 'onItemCliceHis'");
    target.xlvHistorname = (ListView) view;
    ((AdapterView) view).setOnItemClickListener(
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
   * Nulls exactly the seven fields inject sets; listeners already attached to the views are left
   * in place.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.SearchMemberArticleActivity target) {
    target.mTvCancle = null;
    target.mEtTitle = null;
    target.mTvHistorisNum = null;
    target.mXlvSearchlist = null;
    target.xlvHistorname = null;
    target.layoutSearch = null;
    target.layoutList = null;
  }
}
