/*
 * Binds a list of Car objects to item_car_list rows, caching each row's child views in a
 * ViewHolder stored as the row's tag. setmCarDatas keeps the caller's list by reference, so the
 * caller must call notifyDataSetChanged after changing it. While binding, getView also records two
 * values that callers read back: the position of the last drawn checked car, and a label flag
 * taken from the last drawn row's certification state.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter {

    public static final String TAG = CarListAdapter.class.getSimpleName();
    private Context mContext;
    private List<Car> mCarDatas;
    /**
     * Stores the reference without copying and does not refresh the view.
     */
    public void setmCarDatas(List<Car> mCarDatas){
        this.mCarDatas = mCarDatas;
    }

    /**
     * Overwritten each time a row is bound, so it reflects the last row drawn rather than any one
     * car.
     */
    private boolean mShowAuthenticationLabel = true;
    public boolean ismShowAuthenticationLabel() {
        return mShowAuthenticationLabel;
    }

    public class ViewHolder{
        public AutoloadImageView carImage;
        public TextView carBrandAndSeries;
        public TextView carModelAndYear;
        public TextView carLicencePlate;
        public TextView carAuthentication;
        public TextView carChecked;
    }

    /**
     * Starts at 0 and changes only when the row of a checked car is bound; an unchecked row never
     * clears it.
     */
    private int mCheckedPosition;
    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    public CarListAdapter(Context context){
        this.mContext = context;
        this.mCarDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mCarDatas.size();
    }

    @Override
    public Car getItem(int position) {
        // A position outside the list returns null instead of throwing.
        try {
            return mCarDatas.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list is sorted.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // saved in its tag.
        if(contentView == null){
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            contentView = inflater.inflate(R.layout.item_car_list,viewGroup,false);
            viewHolder.carImage = ((AutoloadImageView)contentView.findViewById(R.id.adapter_car_list_item_image_view));
            viewHolder.carBrandAndSeries =  (TextView)contentView.findViewById(R.id.adapter_car_list_item_brand_series);
            viewHolder.carModelAndYear =  (TextView)contentView.findViewById(R.id.adapter_car_list_item_model_year);
            viewHolder.carLicencePlate =  (TextView)contentView.findViewById(R.id.adapter_car_list_item_licence_plate);
            viewHolder.carAuthentication =  (TextView)contentView.findViewById(R.id.adapter_car_list_item_authentication);
            viewHolder.carChecked =  (TextView) contentView.findViewById(R.id.adapter_car_list_item_radio_btn);
            contentView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) contentView.getTag();
        }

        final Car carModel = getItem(position);
        viewHolder.carImage.loadImage(carModel.velBrandLogoUrl,R.drawable.default_brand);
        viewHolder.carBrandAndSeries.setText(carModel.velBrandName + carModel.velSeriesName);
        viewHolder.carModelAndYear.setText(carModel.velModelName + carModel.carYear);
        String licensePlate = carModel.licensePlate;
        // The first character becomes the province and the rest the number, and both are written
        // back into the Car. For example, "AB123" shows as "A B123". An empty plate hides the
        // field.
        if (!"".equals(licensePlate)) {
            String province = licensePlate.substring(0, 1);
            String no = licensePlate.substring(1);
            carModel.province = province;
            carModel.no = no;
            viewHolder.carLicencePlate.setVisibility(View.VISIBLE);
            viewHolder.carLicencePlate.setText(carModel.province + " " + carModel.no);
        } else {
            viewHolder.carLicencePlate.setVisibility(View.GONE);
        }
        // State "2" keeps the label hidden with its text set, and state "3" shows the success
        // text. Both of these set the flag false; any other state hides the label and sets the
        // flag true.
        switch (carModel.velCertificationState) {
            case "2":
                mShowAuthenticationLabel = false;
                viewHolder.carAuthentication.setVisibility(View.INVISIBLE);
                viewHolder.carAuthentication.setText(mContext.getResources().getString(R.string.str_car_details_authentication));
                break;
            case "3":
                mShowAuthenticationLabel = false;
                viewHolder.carAuthentication.setVisibility(View.VISIBLE);
                viewHolder.carAuthentication.setText(mContext.getResources().getString(R.string.str_car_details_authentication_success));
                break;
            default:
                mShowAuthenticationLabel = true;
                viewHolder.carAuthentication.setVisibility(View.INVISIBLE);
                break;
        }
        // The radio view's enabled state follows isChecked, and the position of a checked row is
        // remembered for doSelect.
        viewHolder.carChecked.setEnabled(carModel.isChecked());
        if (carModel.isChecked()) {
            mCheckedPosition = position;
        }
        return contentView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback contract for a tap or long press on the row at pos.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
        void onItemLongClick(View view, int pos);
    }
}
