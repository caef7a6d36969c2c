/*
 * Binds HotArticleListFragment's list and back-to-top button by id and wires their events to the
 * fragment. An item click on the XListView calls onItemClice with the adapter arguments passed
 * through unchanged, and a click on the button calls topOnclick. reset nulls both fields but
 * leaves the listeners set on the views.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;

public class HotArticleListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotArticleListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_hotlist, "field 'xlvHotlist' and method 'onItemClice'");
    target.xlvHotlist = (XListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClice(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.ivb_top, "field 'imageButton' and method 'topOnclick'");
    target.imageButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.topOnclick(p0);
        }
      });
  }

  public static void reset(HotArticleListFragment target) {
    target.xlvHotlist = null;
    target.imageButton = null;
  }
}
