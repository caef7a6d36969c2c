/*
 * Binds the upgrade image to UpMemberImageActivity's ivUpimage and sends taps on it to the
 * activity's onClick; reset sets the field back to null.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class UpMemberImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpMemberImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_upimage, "field 'ivUpimage' and method 'onClick'");
    target.ivUpimage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // onClick takes no argument, so the clicked view is dropped.
          target.onClick();
        }
      });
  }

  public static void reset(UpMemberImageActivity target) {
    target.ivUpimage = null;
  }
}
