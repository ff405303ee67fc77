/*
 * Recycler adapter for unsafe car-examination items. Each holder inflates item_car_examine_unsafe,
 * lets the base holder bind the item, then writes the item's category into its label. Unlike the
 * safe adapter, it has no header toggling, group offset or tips listener.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;

public class CarExaminingUnSafeAdapter extends CarExaminingBaseAdapter<CarExaminingUnSafeAdapter.ViewHolder> {

    public CarExaminingUnSafeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, parent);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_category)
        TextView mTvCategory;

        public ViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, LayoutInflater.from(context)
                    .inflate(R.layout.item_car_examine_unsafe, viewGroup, false));
        }

        @Override
        public void onBind(g.a_2 carExaminingItem) {
            super.onBind(carExaminingItem);
            // The label is set on every bind, so a recycled row always shows the current item's
            // category.
            mTvCategory.setText(carExaminingItem.category);
        }
    }
}
