/*
 * A generic PagerAdapter that keeps a list of items and builds each page as a view holder, with
 * the holder's root view used as the page object. ViewPager calls instantiateItem, which gets a
 * holder from the subclass's onCreateViewHolder and adds its view to the container.
 * onBindViewHolder then sets up the click callback and passes the item to the holder.
 * getItemPosition always answers POSITION_NONE, so each notifyDataSetChanged from setDataList
 * makes the pager destroy and rebuild every page.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.util.CXLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    /**
     * Uses the runtime class's simple name, so log lines from a subclass carry the subclass name.
     */
    public final String TAG = this.getClass().getSimpleName();
    public List<T> mDataList;
    public Context mContext;
    public OnPagerItemClickListener<T> mOnPagerItemClickListener;

    public BaseViewPagerAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Logs and returns null when the subclass gives no holder. instantiateItem reads
     * holder.itemView, so onCreateViewHolder is expected to return a holder.
     */
    public final BaseViewHolder createViewHolder(ViewGroup container, int position) {
        BaseViewHolder<T> holder = onCreateViewHolder(container);
        if (holder != null) {
            container.addView(holder.itemView);
        } else {
            CXLogUtil.e(TAG, "viewHolder is null");
        }
        return holder;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so after a data
        // change all pages are recreated rather than reused.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the holder's itemView itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the view, not the holder.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        BaseViewHolder holder = createViewHolder(container, position);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public void onBindViewHolder(final BaseViewHolder<T> holder, final int position) {
        // The listener field and the item are read when the click happens, not at bind time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new CxjPreCheckOnClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnPagerItemClickListener != null) {
                    mOnPagerItemClickListener.onPageItemClick(holder.itemView, mDataList.get(position),
                            position);
                }
            }
        });
        // A null entry is only logged, and the holder's view keeps whatever content it had.
        T data = getDataList().get(position);
        if (data != null) {
            holder.onBind(data, position);
        } else {
            CXLogUtil.e(TAG, String.format("mDataList.get(%d) is null", position));
        }
    }

    public abstract BaseViewHolder<T> onCreateViewHolder(ViewGroup container);

    /**
     * A null argument is logged and ignored, and the previous list stays. The list is kept by
     * reference, so later edits by the caller show only after another notify.
     */
    public void setDataList(List<T> mDataList) {
        if (mDataList != null) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        } else {
            CXLogUtil.e(TAG, "mDataList is null");
        }
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener<T> onPagerItemClickListener) {
        mOnPagerItemClickListener = onPagerItemClickListener;
    }

    /**
     * Wraps one page view. ButterKnife binds the subclass's annotated fields from itemView inside
     * this constructor, so those fields are usable right after super().
     */
    public static abstract class BaseViewHolder<T> {
        public View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        public abstract void onBind(T data, int position);
    }

    public interface OnPagerItemClickListener<T> {
        void onPageItemClick(View view, T data, int index);
    }
}
