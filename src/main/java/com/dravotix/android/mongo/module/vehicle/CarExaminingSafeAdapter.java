/*
 * Recycler adapter for safe car-examination items, grouped by category. Each holder inflates
 * item_car_examine_safe and lets the base holder bind the item. It then shows the category header
 * only on the first row of a run of equal categories. It also gives the base class its offset from
 * the start of its category, and passes tip requests with the row's adapter position to an
 * optional OnShowTipsListener.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;

public class CarExaminingSafeAdapter extends CarExaminingBaseAdapter<CarExaminingSafeAdapter.ViewHolder> {

    /**
     * Optional; while it is null, showTips runs only the base behaviour.
     */
    private OnShowTipsListener mOnShowTipsListener;

    public OnShowTipsListener getOnShowTipsListener() {
        return mOnShowTipsListener;
    }

    public void setOnShowTipsListener(OnShowTipsListener onShowTipsListener) {
        this.mOnShowTipsListener = onShowTipsListener;
    }

    public CarExaminingSafeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public interface OnShowTipsListener {
        void onShowTips(int position);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_category)
        TextView mTvCategory;

        @BindView(R.id.layout_category)
        LinearLayout mLayoutCategory;

        public ViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, LayoutInflater.from(context)
                    .inflate(R.layout.item_car_examine_safe, viewGroup, false));
        }

        @Override
        public void onBind(g.a_2 carExaminingItem) {
            super.onBind(carExaminingItem);
            // The header is shown or hidden on every bind because holders are recycled, so a row
            // reused from a group start must hide its header again.
            boolean showCategory = isFirstItemInGroup(getAdapterPosition());
            mLayoutCategory.setVisibility(showCategory ? View.VISIBLE : View.GONE);
            mTvCategory.setText(carExaminingItem.category);
        }

        private boolean isFirstItemInGroup(int position) {
            if (position == 0) {
                return true;
            }
            // A row starts a group when its category differs from the row above; with categories
            // [A, A, B], position 1 gives false and position 2 gives true.
            boolean isFirstItem = mCarExaminingList.get(position).category.equals(mCarExaminingList.get
                    (position - 1).category) ? false : true;
            return isFirstItem;
        }

        @Override
        protected int getPosFromGroupStart() {
            // Offset within the group: with categories [A, A, B, B, B], the row at 4 finds B first
            // at 2 and returns 2.
            int groupStartPosition = getPositionForSection(mItem.category.hashCode());
            return getAdapterPosition() - groupStartPosition;
        }

        /**
         * Linear scan for the first item whose category hash equals the given one; it returns -1
         * if none does.
         */
        private int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getItemCount(); i++) {
                if (mCarExaminingList.get(i).category.hashCode() == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void showTips() {
            super.showTips();
            // The tip is passed on only when a listener has been set.
            if (mOnShowTipsListener != null) {
                mOnShowTipsListener.onShowTips(getAdapterPosition());
            }
        }
    }
}
