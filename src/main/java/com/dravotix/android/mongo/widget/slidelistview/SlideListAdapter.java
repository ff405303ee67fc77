/*
 * Binds a list of SlideListModel entries into sliding rows. A new row inflates the item content,
 * wraps it in a SlideItemView and caches its child views in a ViewHolder. The setting button
 * appears only when the user-center permission was granted at the moment the row was built. That
 * permission is read at construction and again on every notifyDataSetChanged. Each bind points the
 * model at its row, closes the row, fills the texts and icons, and wires the holder buttons to the
 * list listener with the current position.
 */
package com.dravotix.android.mongo.widget.slidelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;

import java.util.List;

public class SlideListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SlideListModel> mList;
    private LayoutInflater mInflater;
    private SlideItemView.onSlideListViewListener mSlideHoderListener;
    private SlideItemView.OnSlideListener mSlideListener;
    private boolean isShowSettingBtn;

    public SlideListAdapter(Context context, List<SlideListModel> models, SlideItemView.OnSlideListener onSlideListener,
            SlideItemView.onSlideListViewListener listViewListener) {
        mContext = context;
        mList = models;
        mSlideListener = onSlideListener;
        mSlideHoderListener = listViewListener;
        mInflater = LayoutInflater.from(mContext);
        // Read once here and read again in notifyDataSetChanged.
        isShowSettingBtn = CXBUserCenter.getInstance().havePeccancyRight();
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before super so that rows built during the redraw use the current permission.
        isShowSettingBtn = CXBUserCenter.getInstance().havePeccancyRight();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The content is inflated without a parent and then added into the row's content
        // container. The ViewHolder searches the whole SlideItemView, so it finds both the content
        // views and the holder buttons.
        if (convertView == null) {
            View itemContentView = mInflater.inflate(R.layout.slide_list_item, null);

            convertView = new SlideItemView(mContext, isShowSettingBtn);

            ((SlideItemView) convertView).setContentView(itemContentView);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        ((SlideItemView) convertView).setOnSlideListener(mSlideListener);

        SlideListModel item = mList.get(position);

        // Each bind points this model at the row now showing it. Shrinking closes a recycled row
        // that may have been left open for another position.
        item.slideView = (SlideItemView) convertView;
        item.slideView.shrink();

        // The code "3" shows the certified label and "2" shows the pending label; any other value
        // hides the status view.
        if (item.velCertificationState.equals("3")) {
            holder.tv_is_show_statu.setVisibility(View.VISIBLE);
            holder.tv_is_show_statu.setText("已认证");
        } else if (item.velCertificationState.equals("2")) {
            holder.tv_is_show_statu.setText("认证中");
            holder.tv_is_show_statu.setVisibility(View.VISIBLE);
        } else {
            holder.tv_is_show_statu.setVisibility(View.GONE);
        }

        // With no brand, only the series is shown. Otherwise the brand is followed by two spaces
        // and the series, with a null series shown as empty, so brand "A" with series "B" gives "A
        // B".
        if (item.velModels.velBrandName == null || item.velModels.velBrandName.equals("")) {
            holder.tv_item_my_car_model.setText(TextUtils.isEmpty(item.velModels.velSeriesName) ? ""
                    : item.velModels.velSeriesName);
        } else {
            holder.tv_item_my_car_model.setText(TextUtils.isEmpty(new StringBuilder().append(item.velModels.velBrandName)
                    .append(item.velModels.velSeriesName)
                    .toString()) ? "" : item.velModels.velBrandName + "  "
                    + (item.velModels.velSeriesName == null ? "" : item.velModels.velSeriesName));
        }

        // The model name is shown only when the series name is non-empty.
        holder.tv_item_my_car_cx.setText(TextUtils.isEmpty(item.velModels.velSeriesName) ? ""
                : item.velModels.velModelName);

        // The year is the first four characters of the buy date; a non-empty date shorter than
        // that, such as "abc", throws and leaves the text blank.
        try {
            holder.tv_item_my_car_year.setText((TextUtils.isEmpty(item.velBuyDate) ? ""
                    : "购车年份：" + item.velBuyDate.substring(0, 4)));
        } catch (IndexOutOfBoundsException e) {
            holder.tv_item_my_car_year.setText("");
            e.printStackTrace();
        }

        holder.iv_item_my_car_img.loadImage(item.velModels.velModelCoverImg, R.drawable.default_image_icon);
        // The bell icon is shown only when the vehicle has a non-empty plate number.
        if (item.vehicleInfo.carNo.equals("")) {
            holder.iv_item_my_car_ringbell.setVisibility(View.GONE);
        } else {
            holder.iv_item_my_car_ringbell.setVisibility(View.VISIBLE);
        }
        // The listeners are set again on every bind so that the captured position matches the
        // row's current item.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlideHoderListener.onDelete(v, position);
            }
        });

        if (isShowSettingBtn) {
            holder.settingHolderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSlideHoderListener.onSetting(v, position);
                }
            });

            // A blank engine number offers to turn the reminder on, with an orange background; any
            // other value offers to cancel it, with a gray one.
            if (TextUtils.isEmpty(item.vehicleInfo.engineNo.trim())) {
                holder.settingHolder.setText("违章提醒");
                holder.settingHolderImg.setImageResource(R.drawable.on_peccany_yes);
                holder.settingHolderLayout.setBackgroundResource(R.color.orange_08);
            } else {
                holder.settingHolder.setText("取消提醒");
                holder.settingHolderImg.setImageResource(R.drawable.on_peccany_no);
                holder.settingHolderLayout.setBackgroundResource(R.color.gray_06);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_item_my_car_model;
        public TextView tv_item_my_car_cx;
        public TextView tv_item_my_car_year;
        public TextView tv_is_show_statu;
        AutoloadImageView iv_item_my_car_img;
        public ImageView iv_item_my_car_ringbell;
        public View deleteHolder;
        public View settingHolderLayout;
        public TextView settingHolder;
        public ImageView settingHolderImg;

        ViewHolder(View view) {
            tv_item_my_car_model = (TextView) view.findViewById(R.id.tv_item_my_car_model);
            tv_item_my_car_cx = (TextView) view.findViewById(R.id.tv_item_my_car_cx);
            tv_item_my_car_year = (TextView) view.findViewById(R.id.tv_item_my_car_year);
            iv_item_my_car_img = (AutoloadImageView) view.findViewById(R.id.iv_item_my_car_img);
            tv_is_show_statu = (TextView) view.findViewById(R.id.tv_is_show_statu);
            iv_item_my_car_ringbell = (ImageView) view.findViewById(R.id.iv_item_my_car_ringbell);
            deleteHolder = view.findViewById(R.id.delete);
            settingHolder = (TextView) view.findViewById(R.id.setting);
            settingHolderImg = (ImageView) view.findViewById(R.id.iv_set_peccany);
            settingHolderLayout = view.findViewById(R.id.rl_setting);
        }
    }

}
