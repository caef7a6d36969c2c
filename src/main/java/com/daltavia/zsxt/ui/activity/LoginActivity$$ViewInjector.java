/*
 * Binds LoginActivity's six views from the source by resource id. The phone login button, the
 * WeChat icon and the forget password text each get a click listener that forwards to the
 * activity's single onClick, which tells them apart by view id. reset nulls all six fields.
 * findRequiredView is used for each one, so the layout must contain every id with the type the
 * cast expects.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layoutCode'");
    target.layoutCode = (LinearLayout) view;
    // Each clickable view gets its own listener object, but all three call the same target method
    // with the clicked view.
    view = finder.findRequiredView(source, R.id.bt_phone, "field 'btPhone' and method 'onClick'");
    target.btPhone = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onClick'");
    target.loginWechat = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'mForgetPwd' and method 'onClick'");
    target.mForgetPwd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(
            view
          );
        }
      });
  }

  /**
   * Clears only the fields; listeners stay attached to the views.
   */
  public static void reset(LoginActivity target) {
    target.etPhone = null;
    target.etPassword = null;
    target.layoutCode = null;
    target.btPhone = null;
    target.loginWechat = null;
    target.mForgetPwd = null;
  }
}
