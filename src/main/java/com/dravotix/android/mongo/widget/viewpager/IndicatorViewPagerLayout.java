/*
 * An abstract layout base that hosts a ViewPager with a BaseViewPagerAdapter. initView finds the
 * pager by the subclass's id and registers this layout for page changes. It then installs the
 * subclass's adapter and makes this layout the adapter's item click listener, which forwards
 * clicks to mListener. Subclasses supply the data binding, the adapter, the pager id and the page
 * selection handling. The scroll callbacks do nothing.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.util.CXLogUtil;

import java.util.List;

public abstract class IndicatorViewPagerLayout<T, L extends IndicatorViewPagerLayout.Listener<T>>
        extends MongoLayout<List<T>, L>
        implements ViewPager.OnPageChangeListener,
        BaseViewPagerAdapter.OnPagerItemClickListener<T> {
    public ViewPager mViewPager;
    public BaseViewPagerAdapter<T> mPagerAdapter;

    public IndicatorViewPagerLayout(Context context) {
        super(context);
    }

    public IndicatorViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract void bind(List<T> dataList);

    public abstract BaseViewPagerAdapter<T> getAdapter();

    @IdRes
    public abstract int getViewPagerIdRes();

    /**
     * getAdapter is called only here, once. The adapter installed on the pager is the one kept in
     * mPagerAdapter.
     */
    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(getViewPagerIdRes());
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        } else {
            CXLogUtil.e(TAG, "mViewPager is null");
        }
        mPagerAdapter = getAdapter();
        if (mPagerAdapter != null) {
            // Relies on mViewPager having been found above.
            mViewPager.setAdapter(mPagerAdapter);
            mPagerAdapter.setOnPagerItemClickListener(this);
        } else {
            CXLogUtil.e(TAG, "mPagerAdapter is null");
        }
    }

    @Override
    public void onPageItemClick(View view, T item, int position) {
        // The click is forwarded only when a listener is set, with the position the adapter
        // reported.
        if (mListener != null) {
            mListener.onPageItemClick(view, item, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public abstract void onPageSelected(int position);

    /**
     * Joins the layout listener and the item click callback, so one object receives both.
     */
    public interface Listener<T> extends MongoLayout.Listener, BaseViewPagerAdapter
            .OnPagerItemClickListener<T> {

    }
}
