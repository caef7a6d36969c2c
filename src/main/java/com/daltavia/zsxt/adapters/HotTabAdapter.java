/*
 * Binds article-type beans to tab rows. Each type name is rendered as HTML, and the row at the
 * selected position gets a different color from the rest. The selection index and the count
 * returned by getCounts are held here and change only through setters, which do not refresh the
 * list, so callers must refresh it themselves.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

public class HotTabAdapter extends SimpleBaseAdapter<SysArticleTypeBean> {
	
	private int size;
	/**
	 * Selected row index; it starts at 0, so the first tab is highlighted until setSeclection is
	 * called.
	 */
	private int clickTemp = 0;
	private int color;
	
	public HotTabAdapter(Context context, List<SysArticleTypeBean> data,int size) {
		super(context, data);
		this.size = size;
	}
	
	public void setSize(int size){
		this.size = size;
	}
	
	public void setSeclection(int position){
		clickTemp = position;
	}
 
	public void setColor(int color){
		this.color = color;
	}

	@Override
	protected int getCounts() {
		return this.size;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_hottab;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		SysArticleTypeBean hotTabBean = getItem(position);
		TextView hotTab = (TextView) holder.getView(R.id.tv_hottab);
		// fromHtml interprets markup in the type name, so tags in the data render as styling
		// rather than as literal text.
		hotTab.setText(Html.fromHtml(hotTabBean.getType()));
		if(clickTemp == position){
			hotTab.setTextColor(mContext.getResources().getColor(R.color.hyy));
		}else{
			hotTab.setTextColor(mContext.getResources().getColor(R.color.edit_textColor));
		}
		return convertView;
	}

}
