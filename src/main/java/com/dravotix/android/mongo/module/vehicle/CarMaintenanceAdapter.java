package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance;

/**
 * Rows of the car board's maintenance records, one a record.
 */
public class CarMaintenanceAdapter extends BaseRecyclerViewAdapter<CarMaintenance> {

    public CarMaintenanceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CarMaintenance> onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_maintenance, parent, false));
    }

    public static class ViewHolder extends BaseViewHolder<CarMaintenance> {
        private final TextView mTvTime;
        private final TextView mTvStoreName;
        private final TextView mTvMileage;
        private final TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_maintain_time);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            mTvMileage = itemView.findViewById(R.id.tv_mileage);
            mTvContent = itemView.findViewById(R.id.tv_maintain_content);
        }

        @Override
        public void onBind(CarMaintenance record, int position) {
            mTvTime.setText(record.maintainTime);
            mTvStoreName.setText(record.storeName);
            mTvMileage.setText(record.enterMileage + "公里");
            mTvContent.setText(record.content);
        }

        @Override
        public void onRecycled() {
        }
    }
}
