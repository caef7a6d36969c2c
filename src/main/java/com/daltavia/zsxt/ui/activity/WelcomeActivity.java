/*
 * Shows either a one-time guide pager or a short splash image, then moves on to LoginActivity. The
 * base onCreate calls initViewsAndEvents, which checks the stored welcome state. When that state
 * is empty, it saves a value and builds a three-page guide. Otherwise it fades in one image and
 * leaves after 2500 ms. On the guide, the last page swaps the skip text for the enter button.
 * Skip, enter and the delayed runnable all go to LoginActivity through readyGoThenKill. The
 * activity finishes itself in onStop, and onDestroy drops any handler work still queued.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.viewpage.XViewPager;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.WelcomeAdapter;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;
import com.daltavia.zsxt.view.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.xvp_welcome)
    XViewPager xvpWelcome;
    @InjectView(R.id.cpi_welcome)
    CirclePageIndicator mCircleWelcome;
    @InjectView(R.id.iv_welcome)
    ImageView ivWelcome;
    @InjectView(R.id.tv_return)
    TextView tvReturn;
    @InjectView(R.id.bt_enter)
    Button btEnter;


    /**
     * Main-thread handler shared by the splash delay and the page-change posts. onDestroy clears
     * all of its queued work, so the delayed jump does not fire after destruction.
     */
    private Handler handler = new Handler();


    // 声明一个集合 List
    private List<Integer> mImageUrl = null;
    // 声明一个 Adapter 对象
    private WelcomeAdapter adapter = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // 隐藏状态栏

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The state is written before the guide is built. Every later launch therefore takes the
        // splash branch, even if the guide was left partway through.
        if (StringUtil.isNotEmpty(SettingHelper.getWelcomeState())) {
            initLog();
        } else {
            SettingHelper.setWelcomState("Success");
            init();
        }
    }

    /**
     * 程序初始化
     */
    private void init() {
        // 实例化 ArrayList
        mImageUrl = new ArrayList<Integer>();
        // 添加引导页
        mImageUrl.add(R.mipmap.one);
        // Pages appear in list order. onPageSelected treats the last entry, index 2 here, as the
        // final page.
        mImageUrl.add(R.mipmap.three);
        mImageUrl.add(R.mipmap.two);
        // 实例化 WelcomeAdapter
        adapter = new WelcomeAdapter(mContext, mImageUrl);
        // 为 Pager 对象设置内容适配器
        xvpWelcome.setAdapter(adapter);
        // A limit of 3 on each side keeps all three guide pages alive while swiping.
        xvpWelcome.setOffscreenPageLimit(3);

        // 配合圆形指示器
        mCircleWelcome.setViewPager(xvpWelcome);
        mCircleWelcome.setFillColor(getResources().getColor(R.color.text_color_default));
        mCircleWelcome.setPageColor(getResources().getColor(R.color.white));
        mCircleWelcome.setRadius(10);
        mCircleWelcome.setCurrentItem(0);
        mCircleWelcome.setOnPageChangeListener(this);

    }


    /**
     * 短暂启动图
     */
    private void initLog() {
        // In splash mode both navigation controls are hidden, so the only way out is the timed
        // jump below.
        btEnter.setVisibility(View.GONE);
        tvReturn.setVisibility(View.GONE);
        // 透明度变化相关
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        // The fade goes from half to full opacity over the same 2500 ms as the delay below, so the
        // screen changes as the fade ends.
        alphaAnimation.setDuration(2500);
        Picasso.with(mContext).load(R.mipmap.two).fit().into(ivWelcome);
        ivWelcome.setAnimation(alphaAnimation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readyGoThenKill(LoginActivity.class);
            }
        }, 2500);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2. Selecting it shows enter and hides skip, and any
        // other page reverses that. mImageUrl is built only in init, so this relies on the guide
        // branch having run.
        if (position == mImageUrl.size() - 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tvReturn.setVisibility(View.GONE);
                    btEnter.setVisibility(View.VISIBLE);
                }
            });


        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tvReturn.setVisibility(View.VISIBLE);
                    btEnter.setVisibility(View.GONE);
                }
            });

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.tv_return)
    void Skip() {
        readyGoThenKill(LoginActivity.class);
    }

    @OnClick(R.id.bt_enter)
    void enter() {
        readyGoThenKill(LoginActivity.class);
    }

    /**
     * Finishing here removes the welcome screen as soon as another screen covers it, so back never
     * returns to it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WelcomeActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
