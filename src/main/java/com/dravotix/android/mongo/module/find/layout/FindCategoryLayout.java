/*
 * Runs a paged category strip with a row of dot images that follows the current page. The base
 * pager layout inflates getLayoutRes, finds the pager by getViewPagerIdRes and uses the adapter
 * from getAdapter. bind hands the pages to that adapter, and each page is a list of category
 * items. It then rebuilds one dot per page and shows the dot row only when there is more than one
 * page. onPageSelected highlights the dot for the page now showing. initDots reads segmentLayout
 * and mIndicatorPadding, so the view binding must have filled them first.
 */
package com.dravotix.android.mongo.module.find.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.find.adapter.FindCategoryPagerAdapter;
import com.dravotix.android.mongo.module.home.widget.CustomScroller;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.android.mongo.widget.viewpager.IndicatorViewPagerLayout;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;

import java.lang.reflect.Field;
import java.util.List;

public class FindCategoryLayout extends IndicatorViewPagerLayout<List<FindCategoryInfo>, IndicatorViewPagerLayout.Listener<List<FindCategoryInfo>>> {
    @BindView(R.id.segment_layout)
    public LinearLayout segmentLayout;
    @BindDimen(R.dimen.find_category_indicator_padding)
    public int mIndicatorPadding;

    /**
     * Holds one image per page, in page order; initDots replaces the whole array each time it
     * runs.
     */
    public ImageView[] dots; //指示点

    public FindCategoryLayout(Context context) {
        super(context);
    }

    public FindCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_find_category;
    }

    @Override
    public int getViewPagerIdRes() {
        return R.id.vp_find_category;
    }

    @Override
    public BaseViewPagerAdapter getAdapter() {
        return new FindCategoryPagerAdapter(mContext);
    }

    @Override
    public void initView() {
        super.initView();
        // ViewPager keeps this many pages alive on each side of the current one, so neighbouring
        // category pages are not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        //通过java反射去设置viewPager滑动速度
        try {
            // Swaps ViewPager's private scroller for one with a 500 ms accelerate-decelerate
            // animation; if the field lookup or assignment fails, the exception is printed and the
            // default scroll speed stays.
            Field mField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            CustomScroller mScroller = new CustomScroller(getContext(), new AccelerateDecelerateInterpolator());
            mScroller.setmDuration(500);
            mField.setAccessible(true);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts with zero dots, which empties the dot row until bind supplies pages.
        initDots(0);
    }

    @Override
    public void bind(List<List<FindCategoryInfo>> findCategoryInfos) {
        mPagerAdapter.setDataList(findCategoryInfos);
        // With 3 pages this makes 3 dots with the first highlighted, and the row is visible
        // because 3 > 1; with 1 page the row is INVISIBLE, so it still keeps its space.
        initDots(findCategoryInfos.size());
        segmentLayout.setVisibility(findCategoryInfos.size() > 1 ? VISIBLE : INVISIBLE);
    }

    private void initDots(int size) {
        dots = new ImageView[size];
        // Clears the dots from the previous call so that calling bind again does not append a
        // second row.
        if (segmentLayout.getChildCount() > 0) {
            segmentLayout.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageResource(R.drawable.home_banner_indicator_unselected);
            // Half the padding goes on each side, so two neighbouring dots end up a full
            // mIndicatorPadding apart.
            dots[i].setPadding(mIndicatorPadding / 2, 0, mIndicatorPadding / 2, 0);
            segmentLayout.addView(dots[i]);
        }
        // The guard skips the highlight when there are no pages.
        if (dots.length > 0) {
            dots[0].setImageResource(R.drawable.home_banner_indicator_selected);
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (mData == null || dots == null) return;
        int size = mData.size();
        for (int j = 0; j < size; j++) {
            // The page index is taken modulo the page count; with 3 pages, i = 4 highlights dot 1
            // and resets the others.
            dots[j].setImageResource(i % size == j ? R.drawable.home_banner_indicator_selected : R.drawable.home_banner_indicator_unselected);
        }
    }
}
