/*
 * Binds each article-type bean to a row of the pop_diancan_item layout, showing only its type name
 * in the tv_category text view.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

public class MainNoticeAdapter extends SimpleBaseAdapter<SysArticleTypeBean> {

	public MainNoticeAdapter(Context context, List<SysArticleTypeBean> data) {
		super(context, data);
	}

	@Override
	protected int getCounts() {
		return 0;
	}

	@Override
	public int getItemResource() {
		return R.layout.pop_diancan_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		SysArticleTypeBean typeBean = getItem(position);
		TextView text = (TextView) holder.getView(R.id.tv_category);
		// This is a plain setText, so unlike the tab adapter, any markup in the type name appears
		// as literal characters.
		text.setText(typeBean.getType()); 
		return convertView;
	}

}
