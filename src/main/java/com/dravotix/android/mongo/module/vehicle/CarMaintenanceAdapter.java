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
 * Rows of the car's maintenance records: date, store, mileage and the work done.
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

    public class ViewHolder extends BaseViewHolder<CarMaintenance> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(CarMaintenance record, int position) {
            ((TextView) itemView.findViewById(R.id.tv_maintain_time)).setText(record.maintainTime);
            ((TextView) itemView.findViewById(R.id.tv_store_name)).setText(record.storeName);
            ((TextView) itemView.findViewById(R.id.tv_mileage)).setText(record.mileage + "公里");
            ((TextView) itemView.findViewById(R.id.tv_maintain_items)).setText(record.maintainItems);
        }

        @Override
        public void onRecycled() {
        }
    }
}
