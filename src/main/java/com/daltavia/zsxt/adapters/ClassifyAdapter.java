/*
 * Lists article types with a checkbox that marks one chosen type and is visible only on that row.
 * Right after construction the chosen row is the type whose id matches the given article's type;
 * once setItem is called, the chosen row is instead the one at the stored position.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MyArticlBean;
import com.daltavia.zsxt.bean.MyArticleTypeBean;

import java.util.List;

public class ClassifyAdapter extends SimpleBaseAdapter<MyArticleTypeBean> {

    private MyArticlBean bean;
    private List<MyArticleTypeBean> mData;
    private int item=-1;

    public ClassifyAdapter(Context context, List<MyArticleTypeBean> data, MyArticlBean mybean) {
        super(context, data);
        this.bean=mybean;
        // Field initializers run after super() and before this body, so the flag=false on the
        // declaration is overridden here and matching by article type is the starting mode.
        flag=true;
    }

    public int getItem() {
        return item;
    }

    /**
     * Switches to position mode for good and does not redraw the list, so the caller must refresh
     * it; for example setItem(2) checks only row 2, and setItem(-1) checks none.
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
        return R.layout.dialog_classify_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        MyArticleTypeBean typeBean = getItem(position);
        TextView textView = (TextView) holder.getView(R.id.X_item_text);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.X_checkbox);
        textView.setText(typeBean.getTypeName());
        if(flag){
            if(typeBean.getId()==bean.getArticleType()){
                checkBox.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
            }else{
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
        }else{
            if (item == position) {
                checkBox.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
