/*
 * Feeds a ViewPager with ready-made GridViews, one per page. The adapter owns no views of its own:
 * each page is the list's GridView, added to and removed from the pager's container as the pager
 * asks.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the home menu, one GridView of menu items each.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<GridView> mLists;

    public MyViewPagerAdapter(Context context, List<GridView> lists) {
        this.mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is its GridView itself, so identity is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView is added and returned, so the returned key is the view that
        // isViewFromObject compares against.
        container.addView(mLists.get(position));
        return mLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
