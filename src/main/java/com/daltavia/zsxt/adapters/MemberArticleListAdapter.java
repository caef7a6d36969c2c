/*
 * Lists member articles with a thumbnail, title, author and creation date. It keeps its own
 * reference to the list given to the constructor so the mutation methods can edit it in place.
 * Each mutator changes that list and then calls notifyDataSetChanged, so attached views re-render
 * from it.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MemberArticleBean;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberArticleListAdapter extends SimpleBaseAdapter<MemberArticleBean> {
	
	/**
	 * Holds the same list reference passed to the constructor; remove, addAll and replaceAll edit
	 * it directly.
	 */
	private List<MemberArticleBean> data;
	private Context mContext;
	
	public MemberArticleListAdapter(Context context, List<MemberArticleBean> data) {
		super(context, data);
		this.mContext = context;
		this.data = data;
	}

	@Override
	protected int getCounts() {
		return 0;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_hotarticle;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		MemberArticleBean listBean = getItem(position);
		ImageView imageView = (ImageView) holder.getView(R.id.iv_title);
		TextView title = (TextView) holder.getView(R.id.tv_title);
		TextView type = (TextView) holder.getView(R.id.tv_type);
		TextView time = (TextView) holder.getView(R.id.tv_time);
		// Picasso is only called when a thumbnail URL is present; otherwise a recycled row's
		// pending load is cancelled and the view shows the default image.
		if (StringUtil.isNotNull(listBean.getThumbUrl())) {
			Picasso.with(mContext).load(
					listBean.getThumbUrl()).placeholder(R.drawable.defaultimg).into(
									imageView);
		} else {
			Picasso.with(mContext).cancelRequest(imageView);
			imageView.setImageResource(R.drawable.defaultimg);
		}
		title.setText(listBean.getTitle());
		// The tv_type view shows the author, not a type.
		type.setText(listBean.getAuthor());
		// Formats the creation timestamp with the yyyymmdd pattern defined in ContanceUtil.
		String date = ContanceUtil.transferLongToDate(
				ContanceUtil.yyyymmdd, listBean.getCrdate());
		time.setText(date);
		return convertView;
	}
	
	
	/**
	 * Removes by equality through List.remove(Object); an int argument selects remove(int) below
	 * instead, which removes by index.
	 */
	public void remove(MemberArticleBean elem) {
		this.data.remove(elem);
		this.notifyDataSetChanged();
	}

	public void addAll(List<MemberArticleBean> elem) {
		
		this.data.addAll(elem);
		this.notifyDataSetChanged();
	}

	public void remove(int index) {
		this.data.remove(index);
		this.notifyDataSetChanged();
	}

	/**
	 * Clearing before adding leaves the list holding exactly the new elements, in their given
	 * order.
	 */
	public void replaceAll(List<MemberArticleBean> elem) {
		this.data.clear();
		this.data.addAll(elem);
		this.notifyDataSetChanged();
	}

}
