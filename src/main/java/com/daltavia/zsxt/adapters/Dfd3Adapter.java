/*
 * Binds member advert beans to rows with a RoundImageView thumbnail, the title and the remark, and
 * edit and delete buttons. The thumbnail is resized to 50 by 50 pixels and center-cropped before
 * it reaches the round view. Edit sends the listener the full bean, delete sends only its id, and
 * either tap is dropped while no listener is set.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.example.jiangjr.mylibrary.view.RoundImageView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MemberAdvertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Dfd3Adapter extends SimpleBaseAdapter<MemberAdvertBean> {

    /**
     * Stores the constructor's list reference; getItemView binds through getItem(position)
     * instead.
     */
    private List<MemberAdvertBean> data = null;
    private AVManagerOnclickListener mListener;

    public void setListener(AVManagerOnclickListener listener) {
        mListener = listener;
    }

    public Dfd3Adapter(Context context, List<MemberAdvertBean> data) {
        super(context, data);
        this.data = data;
    }


    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dfd3;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final MemberAdvertBean bean = getItem(position);
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv_msgimg);
        TextView title = (TextView) holder.getView(R.id.tv_msgnm);
        TextView contant = (TextView) holder.getView(R.id.tv_msgdescripe);
        TextView edit = (TextView) holder.getView(R.id.tv_edit);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);

        // centerCrop is valid only after resize in Picasso; together they give a square 50 by 50
        // bitmap, with the placeholder shown while it loads.
        Picasso.with(mContext).load(bean.getImgUrl()).resize(50, 50).placeholder(R.drawable
                .defaultimg).centerCrop().into(imageView);
        title.setText(bean.getTitle());
        contant.setText(bean.getRemark());
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.editMyAdvertOnClick(bean);
                }
            }
        });
        // Both handlers are set again on each bind, so taps on a recycled row refer to its current
        // bean.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteMyAdvertOnClick(bean.getId());
                }
            }
        });
        return convertView;
    }

    public interface AVManagerOnclickListener {
        public void editMyAdvertOnClick(MemberAdvertBean bean);

        public void deleteMyAdvertOnClick(Integer id);


    }
}
