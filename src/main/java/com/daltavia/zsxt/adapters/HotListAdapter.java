/*
 * Shows system articles as rows with a thumbnail scaled to the view's width, a title, a tip and a
 * formatted creation date. It keeps its own reference to the list and overrides remove, addAll and
 * replaceAll so that each change is made on that list and followed by notifyDataSetChanged. The
 * nested ImageTransformation gives Picasso a per-view transformation that resizes the downloaded
 * bitmap to the ImageView's current width while keeping its aspect ratio.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.adapter.SimpleBaseAdapter;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.SysArticleListBean;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class HotListAdapter extends SimpleBaseAdapter<SysArticleListBean> {
    private List<SysArticleListBean> data;
    /**
     * Declaring this hides the superclass's mContext; the constructor sets it so Picasso gets the
     * context passed in.
     */
    private Context mContext;
    public HotListAdapter(Context context, List<SysArticleListBean> data) {
        super(context, data);
        this.mContext=context;
        this.data=data;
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
        final SysArticleListBean listBean=getItem(position);
        ImageView imageView=(ImageView)holder.getView(R.id.iv_title);
        TextView title=(TextView) holder.getView(R.id.tv_title);
        TextView type=(TextView) holder.getView(R.id.tv_type) ;
        TextView time=(TextView) holder.getView(R.id.tv_time) ;
        // A missing URL cancels any load still pending for this recycled view and shows the
        // default image instead.
        if(StringUtil.isNotNull(listBean.getThumbUrl())){
            Picasso.with(mContext).load(listBean.getThumbUrl()).placeholder(R.drawable.defaultimg).transform(ImageTransformation.getTransformation(imageView)).into(imageView);
        } else {
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.defaultimg);
        }
        title.setText(listBean.getTitle());
        type.setText(listBean.getTip());
        String date= ContanceUtil.transferLongToDate(ContanceUtil.yyyymmdd,listBean.getCrdate());
        time.setText(date);
        return convertView;
    }
    @Override
    public void remove(SysArticleListBean elem) {
        data.remove(elem);
        notifyDataSetChanged();
    }
    @Override
    public void addAll(List<SysArticleListBean> elem) {
        data.addAll(elem);
        notifyDataSetChanged();
    }
    @Override
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<SysArticleListBean> elem) {
        // If elem is the same list object as data, clear empties it before addAll reads it, so the
        // list ends up empty.
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }
    // Scales the loaded bitmap to the view's width, keeping its aspect ratio
    static class ImageTransformation {
        public static Transformation getTransformation(final ImageView imageView) {
            return new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    // If the view has not been laid out yet, its width is 0 and createScaledBitmap
                    // would throw, so the picture is kept as it is.
                    int targetWidth = imageView.getWidth();
                    if (targetWidth == 0) {
                        return source;
                    }

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    // The int cast truncates: a 400x300 source in a 200-pixel view gives ratio
                    // 0.75 and height 150, while a 333-pixel view gives 249.75, cut to 249.
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // createScaledBitmap returns the source itself when the size is unchanged;
                    // Picasso expects a transformation that returns a new bitmap to recycle the
                    // source, so only that case recycles.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    // The key holds the view width, so a result scaled for one width is not
                    // reused for a view of another width.
                    return "transformation" + " desiredWidth" + imageView.getWidth();
                }
            };
        }
    }
}
