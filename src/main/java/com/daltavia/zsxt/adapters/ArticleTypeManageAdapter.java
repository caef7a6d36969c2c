/*
 * Turns a list of article types into rows that show each type's name with a delete icon and an
 * edit icon. Each bind installs fresh click handlers that pass the row's own bean to the
 * TypeManageListener, so the screen that owns the listener does the actual delete or edit.
 * setTypeManageListener must be called before any icon is tapped, because the handlers call the
 * listener without a null check.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MyArticleTypeBean;

import java.util.List;

public class ArticleTypeManageAdapter extends SimpleBaseAdapter<MyArticleTypeBean> {

    private MyArticleTypeBean bean;
    /**
     * getItemView never reads this field; rows are bound through getItem(position).
     */
    private List<MyArticleTypeBean> mData;
    private TypeManageListener typeManageListener;
    private int item=-1;

    public ArticleTypeManageAdapter(Context context, List<MyArticleTypeBean> data) {
        super(context, data);
    }


    public List<MyArticleTypeBean> getmData() {
        return mData;
    }

    public void setmData(List<MyArticleTypeBean> mData) {
        this.mData = mData;
    }

    public TypeManageListener getTypeManageListener() {
        return typeManageListener;
    }

    public void setTypeManageListener(TypeManageListener typeManageListener) {
        this.typeManageListener = typeManageListener;
    }


    public int getItem() {
        return item;
    }

    /**
     * Stores a position and clears flag, but getItemView reads neither, so calling this does not
     * change how rows look.
     */
    public void setItem(int item) {
        this.item = item;
        flag=false;
    }
    boolean flag=false;
    @Override
    protected int getCounts() {
        return 0;
    }

    @Override
    public int getItemResource() {
        return R.layout.dialog_article_type_manage_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        // Final so the two click handlers below capture this row's bean; rebinding a recycled view
        // replaces both handlers, so a tap always reports the bean currently shown.
        final MyArticleTypeBean typeBean = getItem(position);
        TextView textView = (TextView) holder.getView(R.id.X_item_text);
        ImageView delBtn=(ImageView)holder.getView(R.id.delBtn);
        ImageView editBtn=(ImageView)holder.getView(R.id.editBtn);

        textView.setText(typeBean.getTypeName());

        /**
         * 删除按钮
         */
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeManageListener.typeManageDel(typeBean);
            }
        });
        /**
         * 编辑按钮
         */
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeManageListener.typeManageEdit(typeBean);
            }
        });


        return convertView;
    }
    public interface TypeManageListener{
        public void typeManageDel(MyArticleTypeBean typeBean);
        public void typeManageEdit(MyArticleTypeBean typeBean);
    }

}
