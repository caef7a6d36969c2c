/*
 * Fills grid cells with an image and a title from hot grid beans. The image source is picked in
 * order: a non-empty URL string first, then a nonzero drawable resource id, else the cell is
 * cleared.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.HotGridBean;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotGridViewAdapter extends SimpleBaseAdapter<HotGridBean> {

    public HotGridViewAdapter(Context context, List<HotGridBean> data) {
        super(context, data);
    }

    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_hot_gv;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final HotGridBean hotGridBean = getItem(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_main);
        // isNotEmpty here differs from the isNotNull checks in the other adapters; when both
        // fields are empty, the view is cleared, as Picasso refuses an empty resource id.
        if(StringUtil.isNotEmpty(hotGridBean.getImg())){
            Picasso.with(mContext).load(hotGridBean.getImg())
                    .into(imageView);
        }else if(hotGridBean.getImage() != 0){
            Picasso.with(mContext).load(hotGridBean.getImage())
                    .into(imageView);
        }else{
            // Cancelling stops a load started for this recycled cell's previous item from landing
            // after the image is cleared.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }

        TextView textView = (TextView) holder.getView(R.id.tv_main);
        textView.setText(hotGridBean.getTitle());
        return convertView;
    }


}
