/*
 * Binds ExtractMoneyActivity's views: inject looks up the amount, user name, input and balance
 * views by id, assigns them to the target's fields, and gives the all and confirm buttons click
 * listeners that both pass the clicked view to target.onClick.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class ExtractMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.ExtractMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_inputtx, "field 'etInputtx'");
    target.etInputtx = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = (TextView) view;
    // The two buttons are not kept in fields; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_alltx, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_wdl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the four field references; the click listeners set in inject stay on their views.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.ExtractMoneyActivity target) {
    target.tvNum = null;
    target.tvUserName = null;
    target.etInputtx = null;
    target.tvBalance = null;
  }
}
