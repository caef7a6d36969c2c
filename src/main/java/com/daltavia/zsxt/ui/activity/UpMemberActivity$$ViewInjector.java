/*
 * Binds the six fields of the register and upgrade form to UpMemberActivity by layout id. The
 * send-code and confirm buttons both forward clicks to the activity's single onClick(View), which
 * tells them apart by id. reset sets all six fields back to null.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class UpMemberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpMemberActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_send_yzm, "field 'btSendYzm' and method 'onClick'");
    target.btSendYzm = (Button) view;
    // The clicked view itself is forwarded, so onClick can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_sure_password, "field 'etSurePassword'");
    target.etSurePassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onClick'");
    target.btSure = (Button) view;
    // Same forwarding as for the send-code button; the confirm button reaches onClick with its own
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(UpMemberActivity target) {
    target.etPhone = null;
    target.btSendYzm = null;
    target.etYzm = null;
    target.etPassword = null;
    target.etSurePassword = null;
    target.btSure = null;
  }
}
