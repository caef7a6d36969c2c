/*
 * Binds the F code registration screen's views to the activity's fields by resource id, and sends
 * clicks from the send-code and confirm buttons to the activity's single onClick(View). Call
 * inject only after the layout has been set, because every lookup here is required and ButterKnife
 * throws if a view is missing. reset clears every field it bound.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class FRegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.FRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.bt_send_yzm, "field 'btSendYzm' and method 'onClick'");
    target.btSendYzm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Passing the clicked view through lets onClick tell the two buttons apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_jhm, "field 'etJhm'");
    target.etJhm = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onClick'");
    target.btSure = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_checkcode, "field 'layoutCheckcode'");
    target.layoutCheckcode = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_pwd, "field 'layoutPwd'");
    target.layoutPwd = (LinearLayout) view;
  }
  /**
   * Only the field references are cleared here; the click listeners set in inject stay on the
   * views.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.FRegisterActivity target) {
    target.etPhone = null;
    target.btSendYzm = null;
    target.etYzm = null;
    target.etPassword = null;
    target.etJhm = null;
    target.btSure = null;
    target.layoutPhone = null;
    target.layoutCheckcode = null;
    target.layoutPwd = null;
  }
}
