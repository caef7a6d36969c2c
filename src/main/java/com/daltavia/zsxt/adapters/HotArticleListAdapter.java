/*
 * Shows hot articles as rows with a thumbnail, title, creation date and a usage count. Rows fall
 * back to the default image when an article has no thumbnail URL. The list behind the rows can be
 * swapped through setData, and a DeleteOnclickListener can be stored with setListener.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.HourHotArticleBean;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotArticleListAdapter extends SimpleBaseAdapter<HourHotArticleBean> {

    /**
     * Shared across binds and overwritten on each getItemView call, so it holds only the most
     * recently bound bean.
     */
    private HourHotArticleBean articlBean;
    private DeleteOnclickListener mListener;

    public void setListener(DeleteOnclickListener listener) {
        mListener = listener;
    }

    public HotArticleListAdapter(Context context, List<HourHotArticleBean> data) {
        super(context, data);

    }


    public List<HourHotArticleBean> getData() {
        return mData;
    }

    /**
     * Replaces the inherited mData reference without calling notifyDataSetChanged, so the caller
     * must refresh the list afterwards.
     */
    public void setData(List<HourHotArticleBean> data) {
        mData = data;
    }

    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_hot_article;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        articlBean = getItem(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_title);
        // With no thumbnail URL a recycled row's pending load is cancelled and the default image
        // shown, so it does not keep an older row's image.
        if (StringUtil.isNotNull(articlBean.getThumbUrl())) {
            Picasso.with(mContext).load(articlBean.getThumbUrl()).placeholder(R.drawable
                    .defaultimg).into(imageView);
        } else {
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.defaultimg);
        }
        TextView mTitle = (TextView) holder.getView(R.id.tv_title);
        TextView mReadNum = (TextView) holder.getView(R.id.tv_readnum);
        TextView mDate = (TextView) holder.getView(R.id.tv_time);
        TextView mType = (TextView) holder.getView(R.id.tv_type);

        mTitle.setText(articlBean.getTitle());
        // The creation time, a long, is turned into a string using the yyyymmdd pattern held in
        // ContanceUtil.
        mDate.setText(ContanceUtil.transferLongToDate(ContanceUtil.yyyymmdd, articlBean.getCrdate()));
        // Shows the article's total after the 已使用 prefix; for example, a total of 12 gives 已使用:12.
        mType.setText("已使用:" + articlBean.getTotal());


        return convertView;
    }


    public interface DeleteOnclickListener {
        public void editMyArticleOnClick(int position);

        public void deleteMyArticleOnClick(int position);
    }

}
