/*
 * Binds MyIntegralActivity's views from a source. It looks up the tv_num and text1 views into
 * tvNum and tvSign, and routes clicks on tv_enter, mymoney and mycredits to target.onClick. reset
 * clears only the two fields.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class MyIntegralActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final MyIntegralActivity target, Object source) {
		View view;
		// findRequiredView fails when the id is absent; the quoted text names the field or method
		// in that error.
		view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
		target.tvNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.text1, "field 'tvSign'");
		target.tvSign = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_enter, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mymoney, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mycredits, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * The click listeners set in inject stay on their views after this.
	 */
	public static void reset(MyIntegralActivity target) {
		target.tvNum = null;
		target.tvSign = null;
	}
}
