/*
 * Binds the two views of CardDetailActivity: inject looks up the title bar and the web view by id
 * in the source and assigns them to the target's fields, failing if either is missing, and reset
 * sets both fields back to null.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.simpletitle.SimpleWebViewTitleBar;
import com.daltavia.zsxt.R;

public class CardDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.CardDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_web_title, "field 'mWebTitle'");
    target.mWebTitle = (SimpleWebViewTitleBar) view;
    view = finder.findRequiredView(source, R.id.wb_web, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(com.daltavia.zsxt.ui.activity.CardDetailActivity target) {
    target.mWebTitle = null;
    target.mWebView = null;
  }
}
