/*
 * Binds the two views of a ScoreSignFragment. inject looks up the title bar and the web view by
 * id, with each one required, and casts them into the target's fields. reset sets both fields back
 * to null.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.daltavia.zsxt.R;

public class ScoreSignFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ScoreSignFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_web_title, "field 'mWebTitle'");
        target.mWebTitle = (SimpleTitleBar) view;
        view = finder.findRequiredView(source, R.id.wb_web, "field 'mWebView'");
        target.mWebView = (WebView) view;
    }

    public static void reset(ScoreSignFragment target) {
        target.mWebTitle = null;
        target.mWebView = null;
    }
}
