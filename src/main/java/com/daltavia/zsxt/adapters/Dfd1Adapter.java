/*
 * Binds member advert beans to rows showing a 50-pixel center-cropped image, the title and the
 * remark, plus edit and delete buttons. Edit hands the listener the whole bean while delete hands
 * it only the bean's id, so the listener's owner performs the change. Taps made while no listener
 * is set do nothing.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MemberAdvertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Dfd1Adapter extends SimpleBaseAdapter<MemberAdvertBean> {

    /**
     * Holds the same list reference given to super; getItemView does not read it.
     */
    private List<MemberAdvertBean> data = null;
    private AVManagerOnclickListener mListener;


    public void setListener(AVManagerOnclickListener listener) {
        mListener = listener;
    }

    public Dfd1Adapter(Context context, List<MemberAdvertBean> data) {
        super(context, data);
        this.data = data;
    }


    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dfd1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final MemberAdvertBean bean = getItem(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_msgimg);
        TextView title = (TextView) holder.getView(R.id.tv_msgnm);
        TextView contant = (TextView) holder.getView(R.id.tv_msgdescripe);
        TextView edit = (TextView) holder.getView(R.id.tv_edit);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);

        // Picasso allows centerCrop only after resize, so the crop fills the 50 by 50 target; the
        // placeholder shows until the load finishes.
        Picasso.with(mContext).load(bean.getImgUrl()).resize(50, 50).placeholder(R.drawable
                .defaultimg).centerCrop().into(imageView);
        title.setText(bean.getTitle());
        contant.setText(bean.getRemark());
        // Handlers are replaced on every bind, so a recycled row always reports its current bean.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.editMyAdvertOnClick(bean);
                }
            }
        });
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
