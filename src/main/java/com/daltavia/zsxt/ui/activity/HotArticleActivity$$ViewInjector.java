/*
 * Binds HotArticleActivity's four views from the source by resource id and routes clicks on the
 * more button to the activity's more method; reset nulls the same four fields. findRequiredView is
 * used for every view, so the layout must contain each id with the view type the cast expects.
 */
package com.daltavia.zsxt.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.daltavia.zsxt.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class HotArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotArticleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spring_indicator, "field 'mSpringIndicator'");
    target.mSpringIndicator = (ScrollIndicatorView) view;
    // One lookup both fills mTvMore and gets the click listener, so the button's field and its
    // handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'more'");
    target.mTvMore = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.more(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.spring_viewPager, "field 'mSpringViewPager'");
    target.mSpringViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.simple_web_title, "field 'simpleTitleBar'");
    target.simpleTitleBar = (SimpleTitleBar) view;
  }

  /**
   * Only the four fields are cleared; the click listener stays on the view.
   */
  public static void reset(HotArticleActivity target) {
    target.mSpringIndicator = null;
    target.mTvMore = null;
    target.mSpringViewPager = null;
    target.simpleTitleBar = null;
  }
}
