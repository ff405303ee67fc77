/*
 * RecyclerView adapter for inspection records. Each row is inflated from item_car_examining and
 * its views are bound by Butter Knife. A row shows the inspection time, store, and mileage with a
 * 公里 suffix. It also shows the count of abnormal items, colored one way when zero and another when
 * not, and the warning tips text takes the same color.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminings;

public class CarExaminingAdapter extends BaseRecyclerViewAdapter<CarExaminings.Record> {

    public CarExaminingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CarExaminings.Record> onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Inflated with a null parent, so the row's root is not attached and gets no layout params
        // from the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_examining, null));
    }

    public class ViewHolder extends BaseViewHolder<CarExaminings.Record> {
        @BindView(R.id.tv_examine_time)
        public TextView mTvExamineTime;
        @BindView(R.id.tv_store_name)
        public TextView mTvStoreName;
        @BindView(R.id.tv_mileage)
        public TextView mTvMileage;
        @BindView(R.id.tv_unsafe_count)
        public TextView mTvUnsafeCount;
        @BindView(R.id.tv_warning_tips)
        public TextView mTvWarningTips;

        /**
         * Holds the count of the record bound most recently to this holder.
         */
        public int unsafeCount = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields via CarExaminingAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        @SuppressLint("NewApi")
        public void onBind(CarExaminings.Record record, int position) {
            mTvExamineTime.setText(record.detectTime);
            mTvStoreName.setText(record.storeName);
            // e.g. an enterMileage of 12000 shows "12000公里".
            mTvMileage.setText(record.enterMileage + "公里");
            unsafeCount = record.exDetectCount;
            // A count of 0 uses car_color; any other count, e.g. 3, uses car_warning_color.
            mTvUnsafeCount.setTextColor(itemView.getResources().getColor(unsafeCount == 0 ? R.color.car_color : R.color.car_warning_color));
            mTvUnsafeCount.setText(String.valueOf(unsafeCount));
            // Copies the count's color state list so the tips always share the count's zero or
            // nonzero color.
            mTvWarningTips.setTextColor(mTvUnsafeCount.getTextColors());
        }

        @Override
        public void onRecycled() {

        }
    }
}
