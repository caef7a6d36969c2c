/*
 * Binds MyArticleFragment's title bar, success text and dropdown fields to their views by id, and
 * sends clicks on the article_search view to target.setSort; reset nulls the three fields again
 * but leaves the click listener in place.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.simpletitle.SimpleMainTitleBar;
import com.daltavia.zsxt.R;
import com.lqr.dropdownLayout.LQRDropdownLayout;

public class MyArticleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyArticleFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the member in that
    // failure message.
    view = finder.findRequiredView(source, R.id.sim_title, "field 'mainTitleBar'");
    target.mainTitleBar = (SimpleMainTitleBar) view;
    view = finder.findRequiredView(source, R.id.tv_set_success, "field 'mSuccessSetTV'");
    target.mSuccessSetTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.dropMenu, "field 'dropMenu'");
    target.dropMenu = (LQRDropdownLayout) view;
    view = finder.findRequiredView(source, R.id.article_search, "method 'setSort'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setSort(p0);
        }
      });
  }

  public static void reset(MyArticleFragment target) {
    target.mainTitleBar = null;
    target.mSuccessSetTV = null;
    target.dropMenu = null;
  }
}
