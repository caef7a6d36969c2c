/*
 * Binds the personal-info screen's views to the fields of PeopleDetailActivity and routes clicks
 * on four views to that activity's single onClick handler. inject must run against a source whose
 * view tree is already inflated, because every field and listener comes from looking an id up in
 * that source. reset is the counterpart: it nulls the same eight fields so the activity stops
 * holding the views.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiangjr.mylibrary.view.RoundImageView;
import com.daltavia.zsxt.R;

public class PeopleDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.daltavia.zsxt.ui.activity.PeopleDetailActivity target, Object source) {
    View view;
    // The avatar view is looked up once and used twice: stored in userImage and given a click
    // listener, matching its description of both a field and a method.
    view = finder.findRequiredView(source, R.id.riv_usertake, "field 'userImage' and method 'onClick'");
    target.userImage = (RoundImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Name field is stored without a listener, so it skips the shared view variable.
    target.tvName = (EditText) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'");
    target.tvNicheng = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = (TextView) view;
    // The save button and the city and sex rows get listeners only and are never stored. All four
    // listeners call target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_save_pesonal_info, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_city, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight stored fields are cleared. The click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(com.daltavia.zsxt.ui.activity.PeopleDetailActivity target) {
    target.userImage = null;
    target.tvName = null;
    target.tvNicheng = null;
    target.etAddress = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvCity = null;
    target.tvProvince = null;
  }
}
