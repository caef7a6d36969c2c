/*
 * Five-tab bottom bar whose layout supplies five clickable LinearLayouts, each with an icon and a
 * label, all filled into fields by annotation-driven injection. initViewsAndEvents makes the
 * fragment the click listener of all five containers. onClick maps the clicked container's id to a
 * position constant, repaints the bar through setSelected, then forwards the view and position to
 * the registered OnBottomClickListener if one is set. A host can also call setSelected directly to
 * highlight a tab without a click. The highlighted tab shows its "2" icon and bottom_text_color,
 * and the other four show their "1" icons in grey.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.ui.base.BaseAppFragment;

/**
 * 底部导航栏fragment
 */
public class BottomFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * Positions 0 to 4 in bar order; setSelected and onClick switch on these values, and they are
     * what onBottomClick receives.
     */
    public static final int DYNAMIC = 0;
    public static final int FIND = 1;
    public static final int SCORE = 2;
    public static final int MSG = 3;
    public static final int MY = 4;


    /**
     * Callback for the host, where position is one of the constants above.
     */
    public interface OnBottomClickListener {
        public void onBottomClick(View v, int position);
    }

    /**
     * Only one listener is held, so a later setBottomClickListener call replaces it and null turns
     * forwarding off.
     */
    private OnBottomClickListener bottomClickListener;

    /**
     * These fields are package-visible so the view injector in the same package can assign them;
     * linear1..linear5 are the clickable tab containers.
     */
    @InjectView(R.id.linear1)
    LinearLayout dynamic;
    @InjectView(R.id.linear2)
    LinearLayout find;
    @InjectView(R.id.linear3)
    LinearLayout score;
    @InjectView(R.id.linear4)
    LinearLayout msg;
    @InjectView(R.id.linear5)
    LinearLayout my;

    @InjectView(R.id.image1)
    ImageView dynamic_image;
    @InjectView(R.id.image2)
    ImageView find_image;
    @InjectView(R.id.image3)
    ImageView score_image;
    @InjectView(R.id.image4)
    ImageView msg_image;
    @InjectView(R.id.image5)
    ImageView my_image;

    @InjectView(R.id.text1)
    TextView dynamic_text;
    @InjectView(R.id.text2)
    TextView find_text;
    @InjectView(R.id.text3)
    TextView score_text;
    @InjectView(R.id.text4)
    TextView msg_text;
    @InjectView(R.id.text5)
    TextView my_text;

    /**
     * 获得布局文件
     *
     * @return R.layout.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.bottombar;
    }

    /**
     * No view is offered as a loading target, and nothing in this fragment shows a loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * 初始化各种UI控件,View事件的绑定
     */
    @Override
    protected void initViewsAndEvents() {
        // The injected fields must already be set. Registration order has no effect because all
        // five containers share this one handler.
        dynamic.setOnClickListener(this);
        find.setOnClickListener(this);
        msg.setOnClickListener(this);
        my.setOnClickListener(this);
        score.setOnClickListener(this);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * 设置对外监听
     *
     * @param bottomClickListener
     */
    public void setBottomClickListener(OnBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    /**
     * 设置被选中
     *
     * @param pos
     */
    public void setSelected(int pos) {
        // Each case sets all five icons and all five colours, so the result never depends on the
        // previous selection. For pos = SCORE (2), score_image gets share2 and score_text gets
        // bottom_text_color, while the others get their "1" icon and grey. A pos outside 0..4
        // matches no case and leaves the bar unchanged.
        switch (pos) {
            case DYNAMIC:
                dynamic_image.setImageResource(R.mipmap.hot_article2);
                find_image.setImageResource(R.mipmap.advert1);
                score_image.setImageResource(R.mipmap.share1);
                msg_image.setImageResource(R.mipmap.my_article1);
                my_image.setImageResource(R.mipmap.center1);

                // getResources() needs the fragment attached to an activity, so a setSelected call
                // before attach or after detach throws IllegalStateException.
                dynamic_text.setTextColor(getResources().getColor(R.color.bottom_text_color));
                find_text.setTextColor(getResources().getColor(R.color.grey));
                msg_text.setTextColor(getResources().getColor(R.color.grey));
                my_text.setTextColor(getResources().getColor(R.color.grey));
                score_text.setTextColor(getResources().getColor(R.color.grey));
                break;
            case FIND:
                dynamic_image.setImageResource(R.mipmap.hot_article1);
                find_image.setImageResource(R.mipmap.advert2);
                score_image.setImageResource(R.mipmap.share1);
                msg_image.setImageResource(R.mipmap.my_article1);
                my_image.setImageResource(R.mipmap.center1);

                dynamic_text.setTextColor(getResources().getColor(R.color.grey));
                find_text.setTextColor(getResources().getColor(R.color.bottom_text_color));
                msg_text.setTextColor(getResources().getColor(R.color.grey));
                my_text.setTextColor(getResources().getColor(R.color.grey));
                score_text.setTextColor(getResources().getColor(R.color.grey));
                break;
            case SCORE:
                dynamic_image.setImageResource(R.mipmap.hot_article1);
                find_image.setImageResource(R.mipmap.advert1);
                score_image.setImageResource(R.mipmap.share2);
                msg_image.setImageResource(R.mipmap.my_article1);
                my_image.setImageResource(R.mipmap.center1);

                dynamic_text.setTextColor(getResources().getColor(R.color.grey));
                find_text.setTextColor(getResources().getColor(R.color.grey));
                msg_text.setTextColor(getResources().getColor(R.color.grey));
                my_text.setTextColor(getResources().getColor(R.color.grey));
                score_text.setTextColor(getResources().getColor(R.color.bottom_text_color));
                break;
            case MSG:
                dynamic_image.setImageResource(R.mipmap.hot_article1);
                find_image.setImageResource(R.mipmap.advert1);
                score_image.setImageResource(R.mipmap.share1);
                msg_image.setImageResource(R.mipmap.my_article2);
                my_image.setImageResource(R.mipmap.center1);

                dynamic_text.setTextColor(getResources().getColor(R.color.grey));
                find_text.setTextColor(getResources().getColor(R.color.grey));
                msg_text.setTextColor(getResources().getColor(R.color.bottom_text_color));
                my_text.setTextColor(getResources().getColor(R.color.grey));
                score_text.setTextColor(getResources().getColor(R.color.grey));
                break;
            case MY:
                dynamic_image.setImageResource(R.mipmap.hot_article1);
                find_image.setImageResource(R.mipmap.advert1);
                score_image.setImageResource(R.mipmap.share1);
                msg_image.setImageResource(R.mipmap.my_article1);
                my_image.setImageResource(R.mipmap.center2);

                dynamic_text.setTextColor(getResources().getColor(R.color.grey));
                find_text.setTextColor(getResources().getColor(R.color.grey));
                msg_text.setTextColor(getResources().getColor(R.color.grey));
                my_text.setTextColor(getResources().getColor(R.color.bottom_text_color));
                score_text.setTextColor(getResources().getColor(R.color.grey));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // pos starts at DYNAMIC (0), so an id outside the five containers falls through default
        // and is reported as the first tab.
        int pos = 0;
        switch (v.getId()) {
            case R.id.linear1:
                pos = DYNAMIC;
                break;
            case R.id.linear2:
                pos = FIND;
                break;
            case R.id.linear3:
                pos = SCORE;
                break;
            case R.id.linear4:
                pos = MSG;
                break;
            case R.id.linear5:
                pos = MY;
                break;
            default:
                break;
        }
        // The highlight changes before the host is told, so a listener that reads the bar already
        // sees the new selection.
        this.setSelected(pos);
        // With no listener registered, a click only changes the highlight.
        if (this.bottomClickListener != null) {
            this.bottomClickListener.onBottomClick(v, pos);
        }
    }
}
