/*
 * Binds member advert beans to rows with a RoundImageView picture, the title and the remark, plus
 * edit and delete buttons. The picture is loaded without resizing and shows a placeholder until it
 * arrives. Edit forwards the full bean and delete forwards only its id to the listener, and
 * nothing happens on a tap while no listener is set.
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

public class Dfd4Adapter extends SimpleBaseAdapter<MemberAdvertBean> {

    /**
     * Reference to the constructor's list; getItemView does not use it.
     */
    private List<MemberAdvertBean> data = null;
    private AVManagerOnclickListener mListener;

    public void setListener(AVManagerOnclickListener listener) {
        mListener = listener;
    }

    public Dfd4Adapter(Context context, List<MemberAdvertBean> data) {
        super(context, data);
        this.data = data;
    }


    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dfd4;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final MemberAdvertBean bean = getItem(position);
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv_msgimg);
        TextView title = (TextView) holder.getView(R.id.tv_msgnm);
        TextView contant = (TextView) holder.getView(R.id.tv_msgdescripe);
        TextView edit = (TextView) holder.getView(R.id.tv_edit);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);

        // No resize or crop here, so the full decoded bitmap goes to the round view.
        Picasso.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.defaultimg).into
                (imageView);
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
        // Only the id leaves the adapter on delete; the bean captured here is final, so the id
        // matches the row that was tapped.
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
