/*
 * Binds AboutActivity to its layout: inject looks up three TextViews and three clickable views by
 * id through the finder and assigns or wires them on the target, and reset clears the view fields
 * again. Every lookup uses findRequiredView, so each id must exist in the layout; the text
 * argument names the field or method for the error raised when it is missing.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // The cast assumes each of these ids is a TextView in the layout.
    view = finder.findRequiredView(source, R.id.tv_about_download, "field 'tvAboutDownload'");
    target.tvAboutDownload = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mCache'");
    target.mCache = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_about_check, "method 'onClick'");
    // All three click listeners forward to the one onClick, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_about_size, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_exit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set by inject stay on their views.
   */
  public static void reset(AboutActivity target) {
    target.tvAboutDownload = null;
    target.tvNew = null;
    target.mCache = null;
  }
}
