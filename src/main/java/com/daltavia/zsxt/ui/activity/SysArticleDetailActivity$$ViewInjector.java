/*
 * Binds the article screen's title bar, WebView and insertAdvert button to
 * SysArticleDetailActivity fields by layout id, and reset sets all three back to null. inject has
 * to run before the activity uses any of these fields.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.daltavia.zsxt.R;

public class SysArticleDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SysArticleDetailActivity target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails with a message
    // that points at mWebTitle.
    view = finder.findRequiredView(source, R.id.simple_web_title, "field 'mWebTitle'");
    target.mWebTitle = (SimpleTitleBar) view;
    view = finder.findRequiredView(source, R.id.wb_web, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.insertAdvert, "field 'insertAdvert'");
    target.insertAdvert = (Button) view;
  }

  public static void reset(SysArticleDetailActivity target) {
    target.mWebTitle = null;
    target.mWebView = null;
    target.insertAdvert = null;
  }
}
