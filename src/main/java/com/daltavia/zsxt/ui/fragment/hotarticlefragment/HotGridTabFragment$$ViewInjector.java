/*
 * Binds the home grid of a HotGridTabFragment by id, with the view required. Every item click on
 * the grid is routed to the target's onClickGrid with the same four arguments. reset clears the
 * field.
 */
package com.daltavia.zsxt.ui.fragment.hotarticlefragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class HotGridTabFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HotGridTabFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.gv_home, "field 'gvHome' and method 'onClickGrid'");
        target.gvHome = (GridViewWithHeaderAndFooter) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onClickGrid(p0, p1, p2, p3);
                    }
                });
    }

    public static void reset(HotGridTabFragment target) {
        target.gvHome = null;
    }
}
