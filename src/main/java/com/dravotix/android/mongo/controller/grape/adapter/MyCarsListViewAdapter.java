/*
 * Renders each UserVelModelInfo as a row that shows the series and model names next to a checked
 * or unchecked icon. The one selected index lives in checkedPos, which callers set through
 * setCheckedPos and getView reads. It starts at -1, so no row is checked until a position is set.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/**
 * 用户车辆列表适配器
 */
public class MyCarsListViewAdapter extends GicBaseArrayAdapter<UserVelModelInfo> {

    /** 调试标记 */
    private static final String TAG = "CXB_MyCarsListViewAdapter";
    /** 被选中的条目 */
    private int checkedPos = -1;

    public MyCarsListViewAdapter(Context context, List<UserVelModelInfo> data, int resource) {
        super(context, data, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mListContainer.inflate(mItemViewResource, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_gic_mycar_item_container);
            holder.carType = (TextView) convertView.findViewById(R.id.tv_gic_mycar_item_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_gic_mycar_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置状态图标
        if (checkedPos == position) {
            holder.icon.setBackgroundResource(R.drawable.gic_mycar_checked);
        } else {
            holder.icon.setBackgroundResource(R.drawable.gic_mycar_uncheck);
        }

        // 设置车型文字
        UserVelModelInfo item = mListData.get(position);
        // A model id of 999999 or 0 shows the series name with a prompt to choose a specific model
        // instead of a model name; any other id shows the series and model names.
        if (item.velModels.velModelId == 999999 || item.velModels.velModelId == 0) {
            holder.carType.setText(item.velModels.velSeriesName + " " + "（请选择具体车型）");
        } else {
            holder.carType.setText(item.velModels.velSeriesName + " " + item.velModels.velModelName);
        }
        return convertView;
    }

    /**
     * 设置被选中的条目
     */
    public void setCheckedPos(int position) {
        // Only stores the index, so rows show the new icon the next time getView binds them; a
        // value that matches no position leaves every row unchecked.
        checkedPos = position;
    }

    static class ViewHolder {
        public RelativeLayout container;
        public ImageView icon;
        public TextView carType;
    }
}
