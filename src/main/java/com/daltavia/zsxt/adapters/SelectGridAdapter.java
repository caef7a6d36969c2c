/*
 * Binds article-type beans to selectable grid cells. The cell at the selected index is colored
 * with bottom_text_color and every other cell with edit_textColor.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

public class SelectGridAdapter extends SimpleBaseAdapter<SysArticleTypeBean> {
	
	
	/**
	 * Selected index, which defaults to the first cell; setSeclection changes it without
	 * refreshing, so callers must refresh the grid.
	 */
	private int clickTemp = 0;

	public SelectGridAdapter(Context context, List<SysArticleTypeBean> data) {
		super(context, data);
	}
	
	protected int getCounts() {
		return 0;
	}

	public int getItemResource() {
		return R.layout.tab_top_pop;
	}
	
	public void setSeclection(int position) {
		clickTemp = position;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		SysArticleTypeBean typeBean = getItem(position);
		TextView text = (TextView) holder.getView(R.id.tv_select);
		text.setText(typeBean.getType());
		// Both branches set a color because recycled cells keep the color of the item they last
		// showed.
		if(clickTemp==position){
			text.setTextColor(mContext.getResources().getColor(R.color.bottom_text_color));
		}else{
			text.setTextColor(mContext.getResources().getColor(R.color.edit_textColor));
		}
		return convertView;
	}

}
