/*
 * Binds the withdrawal result screen's two text views by id and wires the save button's click to
 * the activity's no-argument onClick. That button gets a listener but no field, so reset clears
 * only the two text views.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class GetCashResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.GetCashResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wechathao, "field 'tvWechathao'");
    target.tvWechathao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    // Only a method is bound here, so the view is not kept in a field.
    view = finder.findRequiredView(source, R.id.bt_save_pesonal_info, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }
  public static void reset(com.daltavia.zsxt.ui.activity.GetCashResultActivity target) {
    target.tvWechathao = null;
    target.tvMoney = null;
  }
}
