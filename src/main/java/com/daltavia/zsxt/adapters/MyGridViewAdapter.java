/*
 * Shows one page of up to PAGE_SIZE grid items, each with an image and a title, cut from a larger
 * list when the adapter is built. The page copy is fixed once built, so other pages or changed
 * data need a new adapter. Views are reused through a Holder stored in the row's tag.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.HotGridBean;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 4;
	private Context mContext;
	private List<HotGridBean> mLists;
	
	public MyGridViewAdapter(Context pContext, List<HotGridBean> pLists, int page){
		this.mContext = pContext;
		this.mLists = new ArrayList<HotGridBean>();
		// Copies indexes page*4 through page*4+3 and stops at the list end. For page 2 of a
		// 10-item list that is indexes 8 and 9; a page past the end gives an empty grid.
		for(int i = page * PAGE_SIZE ,j = i + PAGE_SIZE; i < pLists.size() && i < j; i ++){
			mLists.add(pLists.get(i));
		}
	}
	
	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// On first use this inflates the layout and caches its child views in a Holder on the tag,
		// so later calls reuse them without findViewById.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_gv, null);
			holder.btn_gv_item = (TextView) convertView.findViewById(R.id.tv_main);
			// Keeps the title view from taking focus.
			holder.btn_gv_item.setFocusable(false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_main);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// When img is empty, the image comes from the getImage field instead.
		if(StringUtil.isNotEmpty(mLists.get(position).getImg())){
			Picasso.with(mContext).load(mLists.get(position).getImg()).into(holder.imageView);
		}else{
			Picasso.with(mContext).load(mLists.get(position).getImage()).into(holder.imageView);
		}
		
		holder.btn_gv_item.setText(mLists.get(position).getTitle());
		return convertView;
	}
	
	private static class Holder {
		TextView btn_gv_item;
		ImageView imageView;
	}
	
}
