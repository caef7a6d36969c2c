/*
 * Binds the personal-settings fragment's views and click handling. inject resolves each layout id
 * against source through the ButterKnife finder, casts the view into the matching field of target,
 * and, for the clickable ids, attaches a listener that forwards the click to target.onClick, which
 * tells them apart by view id. reset clears the same fields, so it belongs after the views are
 * gone and inject must run before any field is read.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.view.RoundImageView;
import com.daltavia.zsxt.R;

public class PersonalSettingFragment$$ViewInjector {
  /**
   * The finder decides how each id is looked up in source, so the same routine serves whatever
   * source object it is given.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalSettingFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // or method so that error says which binding failed.
    view = finder.findRequiredView(source, R.id.riv_head, "field 'rivHead'");
    // The cast must match the widget type in the layout, or a ClassCastException is thrown here
    // before any later view is bound.
    target.rivHead = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_version, "field 'ivVersion'");
    target.ivVersion = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_memberid, "field 'tvIdAndEndTime'");
    target.tvIdAndEndTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'");
    target.tvText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = (TextView) view;
    // sc_text gets both a field and a listener, so the fragment can change its text and also react
    // to taps on it.
    view = finder.findRequiredView(source, R.id.sc_text, "field 'sc_text' and method 'onClick'");
    target.sc_text = (TextView) view;
    // Each listener holds the final target and only forwards the tapped view; onClick switches on
    // view.getId() to pick the action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // These two count labels have fields only, so tapping them does nothing unless a parent view
    // handles it.
    view = finder.findRequiredView(source, R.id.woderm_num, "field 'woderm_num'");
    target.woderm_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.liuy_num, "field 'liuy_num'");
    target.liuy_num = (TextView) view;
    // woderm is kept as a LinearLayout field and also forwards clicks, letting the whole row act
    // as one tap target.
    view = finder.findRequiredView(source, R.id.woderm, "field 'woderm' and method 'onClick'");
    target.woderm = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // From here on the views get listeners but no fields, yet each is still required, so removing
    // any of these ids from the layout makes inject throw.
    view = finder.findRequiredView(source, R.id.layout_title, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tixan, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.myscore, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.myscore2, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_kefu, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // tv_jihuo forwards to the same onClick, where the chosen screen depends on the loaded user
    // info.
    view = finder.findRequiredView(source, R.id.tv_jihuo, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wechatgrade, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_grade, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.form_msg, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tupianku, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tongji, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cash_history, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // This is the last listener; all fifteen views bound with 'onClick' share the one handler.
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls exactly the twelve fields that inject assigned; the listeners stay on the views
   * themselves and are not removed here.
   */
  public static void reset(PersonalSettingFragment target) {
    target.rivHead = null;
    target.tvUsername = null;
    target.tvVersion = null;
    target.ivVersion = null;
    target.tvMoney = null;
    target.tvIdAndEndTime = null;
    target.tvText2 = null;
    target.tvGrade = null;
    target.sc_text = null;
    target.woderm_num = null;
    target.liuy_num = null;
    target.woderm = null;
  }
}
