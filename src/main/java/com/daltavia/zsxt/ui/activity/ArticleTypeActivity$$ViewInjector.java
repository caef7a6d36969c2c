/*
 * Binds the two views ArticleTypeActivity needs: inject looks up the list and the title bar by ID
 * in source through the finder, whose required lookup reports the named field if a view is
 * missing, and casts them into the target's fields; reset nulls both again.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class ArticleTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.ArticleTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_listview, "field 'typeListView'");
    target.typeListView = (com.example.jiangjr.mylibrary.xlistview.XListView) view;
    view = finder.findRequiredView(source, R.id.article_type_title, "field 'articleTypeTitle'");
    target.articleTypeTitle =
        (com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar) view;
  }

  public static void reset(com.daltavia.zsxt.ui.activity.ArticleTypeActivity target) {
    target.typeListView = null;
    target.articleTypeTitle = null;
  }
}
