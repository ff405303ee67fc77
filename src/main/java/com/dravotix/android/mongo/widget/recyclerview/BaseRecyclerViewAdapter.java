/*
 * Base adapter over a list of T. Subclasses create holders, and this class attaches item clicks
 * and delegates binding to the holder's onBind. Each bind installs a click listener that resolves
 * the item at click time and reports it with the RecyclerView recorded in onCreateViewHolder. Null
 * items are logged instead of bound. Recycled holders get onRecycled to release what they hold.
 */
package com.dravotix.android.mongo.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.util.CXLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder<T>> {
    /**
     * Starts empty. setDataList and setDataListWithoutNotify replace the reference, so later
     * changes to the caller's list show through.
     */
    private List<T> mDataList;
    public Context mContext;
    private OnItemClickListener<T> mOnItemClickListener;
    public final String TAG;
    private RecyclerView mRecyclerView;

    public BaseRecyclerViewAdapter(Context context) {
        TAG = this.getClass().getSimpleName();
        mContext = context;
        mDataList = new ArrayList<>();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // A null list, which the setters allow, counts as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as parent, so subclasses should call super to record it for
        // click callbacks. This base returns null, so subclasses must create the holder.
        mRecyclerView = (RecyclerView) parent;
        return null;
    }

    public void setDataList(List<T> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setDataListWithoutNotify(List<T> mDataList) {
        // The caller must notify the adapter itself afterwards, or the shown rows stay stale.
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, final int position) {
        // A fresh listener replaces the previous one each time a reused view is bound.
        holder.itemView.setOnClickListener(new CxjPreCheckOnClickListener() {
            @Override
            public void doClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, e.g. its item was
                // removed; such clicks are ignored.
                if (mOnItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // Uses the holder's current adapter position at click time.
                    mOnItemClickListener.onItemClick(mRecyclerView, holder.itemView, mDataList.get(currentPosition), currentPosition);
                }
            }
        });
        T data = getDataList().get(position);
        // A null item leaves the holder showing whatever it was last bound to.
        if (data != null) {
            holder.onBind(data, position);
        } else {
            CXLogUtil.e(TAG, String.format("mDataList.get(%d) is null", position));
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder<T> holder) {
        super.onViewRecycled(holder);
        // Lets the holder release per-item state before reuse.
        holder.onRecycled();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView recyclerView, View v, T data, int position);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public final String TAG;

        public BaseViewHolder(View itemView) {
            super(itemView);
            TAG = this.getClass().getSimpleName();
            // Binds the subclass's annotated fields to views inside itemView.
            ButterKnife.bind(this, itemView);
        }

        public abstract void onBind(T data, int position);

        public abstract void onRecycled();
    }
}
