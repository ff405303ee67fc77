/*
 * An auto-scrolling home banner carousel with rounded corners, built on IndicatorViewPagerLayout
 * with a circular pager adapter. bind stops the timer, loads the banners, rebuilds the dots, jumps
 * to the first item and starts again. From then on adHandler moves one page forward every
 * BANNER_DURATION ms while isRunning is true. The page callbacks keep mCurPos and the dots in step
 * and pause the timer while a swipe is under way. shapeTo tints the pager background and slides
 * the dot row; clicks are logged and passed to the Contract.Actor.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.module.home.adapter.BannerAreaAdapter;
import android.graphics.Color;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.android.mongo.widget.viewpager.CirclePagerAdapter;
import com.dravotix.android.mongo.widget.viewpager.IndicatorViewPagerLayout;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BannerLayout extends IndicatorViewPagerLayout<HomeBannerInfo, IndicatorViewPagerLayout.Listener<HomeBannerInfo>> {
    public Contract.Actor mActor;

    public static final long BANNER_DURATION = 3000;

    /**
     * Each message moves one page forward and queues the next one only while isRunning is true.
     * With no data the chain ends.
     */
    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null == mData || mData.size() == 0 || null == mViewPager || null == adHandler) {
                return;
            }
            // With a count of 5 and the current item at 4, this gives (4+1)%5 = 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mCirclePagerAdapter.getCount());
            if (!isRunning) {
                return;
            }
            step(false);
        }
    };

    /**
     * start sets this and stop clears it. It is checked after each advance, so a stop between
     * messages ends the loop.
     */
    public boolean isRunning;

    @BindView(R.id.layout_segment)
    public LinearLayout segmentLayout;

    /**
     * 滑动dots
     */
    public ImageView[] dots;
    public CirclePagerAdapter mCirclePagerAdapter;

    public float mShapeState = 1.0f;
    public Path mPath = new Path();
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * onPageSelected sets these, and the next idle scroll state uses them to line the pager up
     * again.
     */
    public boolean mIsPageSelected = false;
    public int mCurPos = 0;

    //引导选中和非选中图片资源
    public int mIndicatorUnselected = R.drawable.home_banner_indicator_unselected;
    public int mIndicatorSelected = R.drawable.home_banner_indicator_selected;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActor(Contract.Actor actor) {
        mActor = actor;
    }

    /**
     * Builds one dot per banner with 7dp of left padding and marks the first one selected; a size
     * of 0 leaves the row empty.
     */
    private void initDots(int size) {
        // add indicators
        if (segmentLayout.getChildCount() > 0) {
            segmentLayout.removeAllViews();
        }
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageResource(mIndicatorUnselected);
            dots[i].setPadding(ViewUtil.dp2px(mContext, 7F), 0, 0, 0);
            segmentLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[0].setImageResource(mIndicatorSelected);
        }
    }

    private void setCurDot(int position) {
        if (null == mData || null == dots) {
            return;
        }
        // The selected dot is the position modulo the data size, so position 7 with 5 banners
        // selects dot 2. When there are fewer dots than banners, the loop stops early.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (i >= dots.length) {
                break;
            }
            if (position % size == i) {
                dots[i].setImageResource(mIndicatorSelected);
            } else {
                dots[i].setImageResource(mIndicatorUnselected);
            }
        }
    }

    /**
     * With cancel set, every pending advance message is dropped; otherwise one advance is queued
     * BANNER_DURATION ms ahead.
     */
    private void step(boolean cancel) {
        if (cancel) {
            adHandler.removeCallbacksAndMessages(null);
            return;
        }
        adHandler.sendEmptyMessageDelayed(0, BANNER_DURATION);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clips the children to the view's bounds with 12dp corners before they are drawn.
        float corner = CXSystemUtil.getPxFromDp(12);
        mPath.reset();
        mPath.addRoundRect(
                new RectF(0, 0, getWidth(), getHeight()),
                new float[]{corner, corner, corner, corner, corner, corner, corner, corner},
                Path.Direction.CW);
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_banner;
    }

    @IdRes
    @Override
    public int getViewPagerIdRes() {
        return R.id.vp_ad;
    }

    @Override
    public BaseViewPagerAdapter getAdapter() {
        mCirclePagerAdapter = new CirclePagerAdapter<>(mContext, new BannerAreaAdapter(mContext));
        return mCirclePagerAdapter;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView() {
        super.initView();
        // A single empty banner fills the pager, with no dots, until bind supplies real data.
        mPagerAdapter.setDataList(Arrays.asList(new HomeBannerInfo[]{new HomeBannerInfo()}));
        initDots(0);
        mViewPager.setOffscreenPageLimit(2);
        // Starts at the pager position the adapter maps to data index 0.
        mViewPager.setCurrentItem(mCirclePagerAdapter.getPagePos(0));
        shapeTo(1f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //按宽高比约1:0.42，扣除左右边距与内边距后算出ViewPager的高度
        int width = CXSystemUtil.getScreenWidth();
        int pL = mViewPager.getPaddingLeft();
        int pR = mViewPager.getPaddingRight();
        int pT = mViewPager.getPaddingTop();
        int pB = mViewPager.getPaddingBottom();
        // For example, with a 1080px screen, 9dp equal to 27px and no side padding: (1080 - 54) *
        // 0.42 = 430px, and then the top and bottom padding are added.
        int areaHeight = (int) ((width - CXSystemUtil.getPxFromDp(9) * 2 - (pL + pR)) * 0.42f);
        int height = areaHeight + (pT + pB);
        CXLogUtil.d("cx_banner_layout", "w:" + width + " h:" + height + " pL:" + pL + " pR:" + pR + " pT:" + pT + " pB:" + pB);
        // The height is forced EXACTLY, whatever the parent asks; the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 滑动停止后校正到当前数据位置对应的页面，滑动期间暂停轮播。
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The flag is cleared here, so the correction runs once per selection, and the jump is
        // made without animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && mIsPageSelected) {
            mIsPageSelected = false;
            mViewPager.setCurrentItem(mCirclePagerAdapter.getPagePos(mCurPos), false);
        }
        // Any drag or settle pauses auto-scroll, and each return to idle starts it again.
        if (ViewPager.SCROLL_STATE_IDLE != state) {
            stop();
        } else {
            start();
        }
    }

    /**
     * 设置当前分段值
     */
    @Override
    public void onPageSelected(int position) {
        // The pager position is turned into a data index before it is stored.
        int realPos = mCirclePagerAdapter.getDataPos(position);
        mIsPageSelected = true;
        mCurPos = realPos;
        setCurDot(realPos);
    }

    public void shapeTo(float radio) {
        mShapeState = radio;
        // Only an exact 0 takes this branch: the dots move up by their full height and the
        // background filter is removed.
        if (0.0f == mShapeState) {
            segmentLayout.setTranslationY(-segmentLayout.getHeight());
            mViewPager.getBackground().clearColorFilter();
            return;
        }
        // The colour is kept and mShapeState is added to each channel, so 1 turns the background
        // white and 0.5 lightens it about halfway. The dots shift up by (1 - state) of their
        // height.
        mViewPager.getBackground().setColorFilter(new LightingColorFilter(Color.argb(1f, 1f, 1f, 1f), Color.argb(mShapeState, mShapeState, mShapeState, mShapeState)));
        segmentLayout.setTranslationY(segmentLayout.getHeight() * (mShapeState - 1));
    }

    /**
     * 开启轮播
     */
    public void start() {
        isRunning = true;
        step(false);
    }

    /**
     * 停止轮播
     */
    public void stop() {
        isRunning = false;
        step(true);
    }

    @Override
    public void bind(List<HomeBannerInfo> bannerList) {
        // Stopping first removes queued advances, so the old timer doesn't step through the new
        // list.
        stop();
        mPagerAdapter.setDataList(bannerList);
        // A single banner gets no dots; two or more get one dot each.
        initDots(bannerList.size() > 1 ? bannerList.size() : 0);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(mCirclePagerAdapter.getPagePos(0));
        // The current shape is applied again because the dot row, and so its height offset, may
        // have changed.
        shapeTo(mShapeState);
        start();
    }

    @Override
    public void onPageItemClick(View view, HomeBannerInfo data, int position) {
        super.onPageItemClick(view, data, position);
        // The event id counts from 1, so position 0 gives banner_click_1. The payload formats as
        // city_0_0_0_action_titleUrl_0.
        String nodeId = String.format("banner_click_%d", position + 1);
        CXTraceUtil.note(
                "homepage",
                "homepage",
                nodeId,
                String.format(
                        "%s_0_0_0_%s_%s_0",
                        CityManager.getCurrentCity().cityName,
                        data.action,
                        data.titleUrl));
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("extern", CXJsonUtil.toJson(data));
        extra.put("skuCode", data.skuCode);
        // Banner clicks also send storeId -1, which ad clicks don't; mActor must already be set.
        extra.put("storeId", -1);
        mActor.pickup(data.action, data.isLogin, data.isNative, extra);
    }
}
