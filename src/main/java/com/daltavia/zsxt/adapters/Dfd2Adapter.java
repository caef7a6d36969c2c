/*
 * Binds member advert beans to image-only rows with edit and delete buttons; no title or remark is
 * shown. The image has a placeholder until it arrives. Edit passes the whole bean to the listener
 * and delete passes only its id; with no listener set, taps are ignored.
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

public class Dfd2Adapter extends SimpleBaseAdapter<MemberAdvertBean> {

    /**
     * Same list reference as the one given to super; nothing in this class reads it after
     * construction.
     */
    private List<MemberAdvertBean> data = null;
    private AVManagerOnclickListener mListener;


    public void setListener(AVManagerOnclickListener listener) {
        mListener = listener;
    }

    public Dfd2Adapter(Context context, List<MemberAdvertBean> data) {
        super(context, data);
        this.data = data;
    }


    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dfd2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final MemberAdvertBean bean = getItem(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_msgimg);
        TextView edit = (TextView) holder.getView(R.id.tv_edit);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);

        // Without resize, Picasso decodes the image at its full size and the ImageView's own scale
        // type decides how it fits.
        Picasso.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable
                .defaultimg).into(imageView);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.editMyAdvertOnClick(bean);
                }
            }
        });
        // Only the id is passed, so the listener must look the advert up or act on the id alone.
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
