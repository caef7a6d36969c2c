/*
 * Presents selectable entries with a title and subtitle, checking the radio button only on the row
 * whose position matches the stored selection. At most one row appears checked. The selection is
 * tracked by index here, not by the RadioButtons themselves.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SelectTcListBean;

import java.util.List;

public class SelectTcListAdapter extends SimpleBaseAdapter<SelectTcListBean> {
	
	private List<SelectTcListBean> data;
	private Context mContext;
	/**
	 * Index of the checked row; it is 0 by default, so the first entry starts selected.
	 */
	private int clickTemp = 0;
	
	public SelectTcListAdapter(Context context, List<SelectTcListBean> data) {
		super(context, data);
		this.mContext = context;
		this.data = data;
	}

	
	public void setSeclection(int position){
		clickTemp = position;
	}
	
	@Override
	protected int getCounts() {
		return 0;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_select_taoc;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		SelectTcListBean listBean = getItem(position);
		TextView title = (TextView) holder.getView(R.id.title);
		TextView subTitle = (TextView) holder.getView(R.id.subtitle);
		RadioButton rb = (RadioButton) holder.getView(R.id.rb_select);
		
		// Unchecking explicitly matters because a recycled row's radio button keeps its previous
		// checked state.
		if(clickTemp==position){
			rb.setChecked(true);
		}else{
			rb.setChecked(false);
		}
		
		title.setText(listBean.getTitle());
		subTitle.setText(listBean.getSubTitle());
		return convertView;
	}
}
