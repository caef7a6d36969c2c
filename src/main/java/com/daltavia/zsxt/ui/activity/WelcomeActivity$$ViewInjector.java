/*
 * Binds WelcomeActivity's views and click handlers. inject looks up each required view in source
 * by resource id and casts it into the matching field. It also sets click listeners so the skip
 * text calls Skip and the enter button calls enter. reset clears the same five fields.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.viewpage.XViewPager;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.view.CirclePageIndicator;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.WelcomeActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and its description string names the field,
    // and any bound method, for that failure.
    view = finder.findRequiredView(source, R.id.xvp_welcome, "field 'xvpWelcome'");
    target.xvpWelcome = (XViewPager) view;
    view = finder.findRequiredView(source, R.id.cpi_welcome, "field 'mCircleWelcome'");
    target.mCircleWelcome = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.iv_welcome, "field 'ivWelcome'");
    target.ivWelcome = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Skip'");
    target.tvReturn = (TextView) view;
    // The listener captures the final target and calls its method on each click, ignoring the
    // clicked view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.Skip();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'enter'");
    target.btEnter = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.enter();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in inject stay on the views themselves.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.WelcomeActivity target) {
    target.xvpWelcome = null;
    target.mCircleWelcome = null;
    target.ivWelcome = null;
    target.tvReturn = null;
    target.btEnter = null;
  }
}
