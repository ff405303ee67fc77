/*
 * Adapts a list of CarModel rows for a ListView, and serves both the brand list and the series
 * list. Each row's section number is the hashCode of its group string, so a one-letter group such
 * as "B" gets the same number as the char 'B' (66). getView reuses rows through a ViewHolder kept
 * in the view tag. It shows the group header only on the first row of each group. setState and
 * setCarModelList change the backing data and then ask the list to redraw.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

import java.util.Iterator;
import java.util.List;

public class CarBrandOrSeriesAdapter extends BaseAdapter implements SectionIndexer {

    public static final String TAG = CarBrandOrSeriesAdapter.class.getSimpleName();

    /**
     * Has an empty body, so the logger calls in the section methods produce no output.
     */
    private void logger(String info) {
    }

    /**
     * Backing list, stored by the constructor as given. getCount, getItem and getView all read it
     * directly, so rows must stay grouped together for the header rule to work.
     */
    public List<CarModel> carModelList;
    public Context context;

    public CarBrandOrSeriesAdapter(List<CarModel> carModelList, Context context) {
        this.carModelList = carModelList;
        this.context = context;
    }

    public List<CarModel> getCarModelList() {
        return carModelList;
    }

    @Override
    public int getCount() {
        return carModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return carModelList.get(position);
    }

    /**
     * Scans linearly for the first row whose group hash equals the given section, and returns -1
     * when no row matches or the list is empty. For example, with groups [A, A, B], section 66
     * ("B".hashCode()) returns 2.
     */
    @Override
    public int getPositionForSection(int group) {

        logger("getPositionForSection:" + group);

        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (carModelList.get(i).group.hashCode() == group) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every row in the same group gets the same section number; the row's group must be non-null
     * for hashCode to be called.
     */
    @Override
    public int getSectionForPosition(int position) {

        logger("getSectionForPosition:" + position);

        return carModelList.get(position).group.hashCode();
    }

    /**
     * Returns no section objects; positions are found through the hash-based section numbers
     * instead.
     */
    @Override
    public Object[] getSections() {

        logger("getSections");

        return new Object[0];
    }

    /**
     * The row position doubles as the id, so an id names a row only while the list is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh view gets a new ViewHolder stored as its tag, and a recycled view takes its holder
     * back from the tag, so findViewById runs once per inflated row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_car_model, parent, false);
            convertView.setTag(viewHolder);

            viewHolder.layout = convertView.findViewById(R.id.item_layout);
            viewHolder.group = convertView.findViewById(R.id.item_group);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            viewHolder.more = convertView.findViewById(R.id.item_more);
            viewHolder.carLogo = convertView.findViewById(R.id.item_car_logo_image);
            viewHolder.item_car_logo_image_layout = convertView.findViewById(R.id.item_car_logo_image_layout);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CarModel carModel = carModelList.get(position);

        // The header is reset first, because a recycled row may still show the header of the row
        // it held before.
        viewHolder.group.setVisibility(View.GONE);

        // Type 1 is a brand row with a logo and type 2 is a series row without one. Type 3 hides
        // the arrow and then falls through to the default, which only sets the name.
        switch (carModel.type) {
            case 1:

                viewHolder.item_car_logo_image_layout.setVisibility(View.VISIBLE);
                viewHolder.carLogo.loadImage(carModel.url, R.drawable.default_brand);// 加载图片

                // True only for the first row of its group: with groups [A, A, B], position 1 maps
                // back to 0 and gets no header, while position 2 maps to 2 and does.
                if (getPositionForSection(getSectionForPosition(position)) == position) {
                    viewHolder.group.setVisibility(View.VISIBLE);
                    viewHolder.group.setText(carModel.group);
                }

                viewHolder.name.setText(carModel.name);// item_name
                viewHolder.more.setVisibility(View.INVISIBLE);// item_more
                viewHolder.name.setText(carModel.name);
                break;

            case 2:

                viewHolder.item_car_logo_image_layout.setVisibility(View.GONE);
                if (getPositionForSection(getSectionForPosition(position)) == position) {
                    viewHolder.group.setVisibility(View.VISIBLE);
                    viewHolder.group.setText(carModel.group);
                }

                viewHolder.name.setText(carModel.name);
                viewHolder.more.setVisibility(View.INVISIBLE);
                viewHolder.name.setText(carModel.name);
                break;

            case 3:

                viewHolder.more.setVisibility(View.INVISIBLE);

            default:

                viewHolder.name.setText(carModel.name);
                break;
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that binding a recycled row skips the view lookups.
     */
    public class ViewHolder {
        public View layout;
        public TextView group;
        public TextView name;
        public ImageView more;
        public AutoloadImageView carLogo;
        public RelativeLayout item_car_logo_image_layout;

        private ViewHolder() {
        }
    }

    /**
     * Selects one row: every row's state is cleared first, so at most one is true afterwards. An
     * index at or past the list size leaves the list untouched and triggers no redraw.
     */
    public void setState(boolean state, int index) {

        if (index < carModelList.size()) {

            for (Iterator<CarModel> iterator = carModelList.iterator(); iterator.hasNext(); ) {
                iterator.next().state = false;
            }

            carModelList.get(index).state = state;

            notifyDataSetChanged();

        }

    }

    /**
     * Replaces the backing list and redraws with it.
     */
    public void setCarModelList(List<CarModel> carModelList) {
        this.carModelList = carModelList;
        notifyDataSetChanged();
    }
}
