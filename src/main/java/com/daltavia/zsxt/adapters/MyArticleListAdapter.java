/*
 * Shows the user's own articles with a thumbnail, counters, date, type tag and open/top badges.
 * Taps on each row's delete icon and state label go to a registered DeleteOnclickListener along
 * with the row position. The list lives in the base class's mData field, which getData and setData
 * expose directly. Rows are recycled, so every bind sets each view's text and visibility in both
 * branches.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MyArticlBean;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyArticleListAdapter extends SimpleBaseAdapter<MyArticlBean> {
	/**
	 * Optional callback; taps are ignored while it is null.
	 */
	private DeleteOnclickListener mListener;
	public void setListener(DeleteOnclickListener listener) {
		this.mListener = listener;
	}

	public MyArticleListAdapter(Context context, List<MyArticlBean> data) {
		super(context, data);
	}

	public List<MyArticlBean> getData() {
		return mData;
	}

	/**
	 * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
	 * the views to update.
	 */
	public void setData(List<MyArticlBean> data) {
		this.mData = data;
	}

	@Override
	protected int getCounts() {
		return 0;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_myarticle;
	}

	@Override
	public View getItemView(final int position, View convertView, ViewHolder holder) {
		MyArticlBean articleBean = getItem(position);
		ImageView imageView = (ImageView) holder.getView(R.id.iv_title);
		// Follows the same thumbnail rule as the member list: load with a placeholder when a URL
		// exists, otherwise cancel any pending load and show the default image.
		if (StringUtil.isNotNull(articleBean.getThumbUrl())) {
			Picasso.with(mContext).load(articleBean.getThumbUrl()).placeholder(R.drawable.defaultimg).into(imageView);
		} else {
			Picasso.with(mContext).cancelRequest(imageView);
			imageView.setImageResource(R.drawable.defaultimg);
		}
		TextView mTitle = (TextView) holder.getView(R.id.tv_title);
		TextView mLiuNum = (TextView) holder.getView(R.id.tv_readnum);
		
		TextView favourCount  = (TextView) holder.getView(R.id.favourCount);
		TextView clickCount = (TextView) holder.getView(R.id.clickCount);
		TextView typeName = (TextView) holder.getView(R.id.typeName);
		TextView mDate = (TextView) holder.getView(R.id.tv_time);
		TextView mState = (TextView) holder.getView(R.id.tv_state);
		ImageView mDelete = (ImageView) holder.getView(R.id.iv_delete);
		TextView mIfGk = (TextView) holder.getView(R.id.tv_gk);
		TextView mIfZd = (TextView) holder.getView(R.id.tv_zd);
		
		favourCount.setText(String.valueOf(articleBean.getFavourCount()));
		
		clickCount.setText(String.valueOf(articleBean.getAdvertClickCount()));
		
		mTitle.setText(articleBean.getTitle());
		mDate.setText(ContanceUtil.transferLongToDate(ContanceUtil.yyyymmdd, articleBean.getCrdate()));
		mLiuNum.setText(String.valueOf(articleBean.getReadCount()));
		
		// An empty type name sets the label to GONE, so it takes no space in the row.
		if(StringUtil.isNotEmpty(articleBean.getTypeName())){
			typeName.setText(articleBean.getTypeName());
			typeName.setVisibility(View.VISIBLE);
		}else{
			typeName.setText("");
			typeName.setVisibility(View.GONE);
		}
		
		// Only status 1 shows the badge; any other value hides it, and topStatus below works the
		// same way.
		if(articleBean.getOpenStatus() == 1){
			mIfGk.setVisibility(View.VISIBLE);
		}else{
			mIfGk.setVisibility(View.GONE);
		}
		
		if(articleBean.getTopStatus() == 1){
			mIfZd.setVisibility(View.VISIBLE);
		}else{
			mIfZd.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind and captures this call's position, so a recycled row
		// reports its current position, not the one it first showed.
		mDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.deleteMyArticleOnClick(position);
				}
			}
		});
		
		mState.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.editMyArticleOnClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Callback for the two row actions; both receive the adapter position of the tapped row.
	 */
	public interface DeleteOnclickListener {
		void deleteMyArticleOnClick(int position);
		void editMyArticleOnClick(int position);
	}

}
