/*
 * Binds the views of a HotArticleTabFragment: the title grid, the more checkbox and the root
 * layout, each looked up by id as required. reset clears all three fields.
 */
package com.daltavia.zsxt.ui.fragment.hotarticlefragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class HotArticleTabFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HotArticleTabFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_title, "field 'gvTitle'");
        target.gvTitle = (GridView) view;
        view = finder.findRequiredView(source, R.id.ck_more, "field 'ckMore' and method 'onMoreCheckListener'");
        target.ckMore = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onMoreCheckListener(p0, p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_hot_two, "field 'mLinearLayout'");
        target.mLinearLayout = (LinearLayout) view;
    }

    public static void reset(HotArticleTabFragment target) {
        target.gvTitle = null;
        target.ckMore = null;
        target.mLinearLayout = null;
    }
}
