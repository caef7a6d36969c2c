/*
 * A list adapter base. Subclasses supply a row layout and a binding method, and this class handles
 * inflation and view recycling. getView inflates a row only when no recycled view is offered. It
 * stores a ViewHolder in the row's tag and then passes both to getItemView. The holder caches
 * findViewById results by id for each row. The edit methods change the shared list in place and
 * then notify observers.
 */
package com.example.jiangjr.mylibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A BaseAdapter over a List whose rows are inflated from getItemResource() and bound in getItemView. */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;

    public SimpleBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /** Row count to show; 0 means the size of the list. */
    protected abstract int getCounts();

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        int counts = getCounts();
        // A positive getCounts() overrides the list size. For example, returning 5 for a 20-item
        // list shows 5 rows. Returning 0 or less falls back to the list size.
        if (counts > 0) {
            return counts;
        }
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Throws if the position is outside the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across edits.
        return position;
    }

    public void remove(T elem) {
        // Removes the first element equal to elem, if there is one.
        mData.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        // The list is cleared first, then refilled with the new elements.
        mData.clear();
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent gives the row the parent's layout params without attaching it;
            // the ListView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            // The holder travels with the row, so a recycled row reuses its cached lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public static class ViewHolder {
        /**
         * Views found in this row, keyed by view id.
         */
        private final SparseArray<View> mViews = new SparseArray<View>();
        private final View mConvertView;

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // A null result is stored too, but the get returns null again, so an id missing from
            // the row is searched for on every call.
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
