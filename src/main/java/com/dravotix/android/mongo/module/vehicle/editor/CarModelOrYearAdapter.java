/*
 * Feeds both the model list and the year list through one BaseAdapter whose rows hold a single
 * text view. An item of type VelModel shows its velModelName, and any other item is cast to
 * String. The list starts empty and is replaced whole by setList, after which the caller must call
 * notifyDataSetChanged.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelModel;

import java.util.ArrayList;
import java.util.List;

public class CarModelOrYearAdapter<T> extends BaseAdapter {

    public static final String TAG = CarModelOrYearAdapter.class.getSimpleName();
    private Context mContext;
    private List<T> velList;

    public CarModelOrYearAdapter(Context context) {
        this.mContext = context;
        this.velList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return velList.size();
    }

    @Override
    public T getItem(int position) {
        return velList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout;
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given. Its text view is cached in a
        // ViewHolder tag so that recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            layout = LayoutInflater.from(mContext).inflate(R.layout.item_car_select_model_and_year_ly, parent, false);
            viewHolder.content = layout.findViewById(R.id.item_car_select_model_and_year_content);
            layout.setTag(viewHolder);
        } else {
            layout = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        T obj = getItem(position);
        if (obj instanceof VelModel) {
            VelModel vel = (VelModel) obj;
            viewHolder.content.setText(vel.velModelName);
        } else {  //汽车生产年份
            // Every item that is not a VelModel is cast here, so T must be VelModel or String.
            String year = (String) obj;
            viewHolder.content.setText(year);
        }
        return layout;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show after the next notify.
     */
    public void setList(List<T> list) {
        this.velList = list;
    }

    public class ViewHolder {
        public TextView content;
    }
}
