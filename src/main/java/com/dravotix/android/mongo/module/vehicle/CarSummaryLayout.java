package com.dravotix.android.mongo.module.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.vehicle.editor.CarLicencePlateActivity;
import com.dravotix.android.mongo.module.vehicle.editor.CarModelListActivity;
import com.dravotix.android.mongo.module.vehicle.editor.CarYearListActivity;
import com.dravotix.android.mongo.module.vehicle.editor.InsuranceCompanyActivity;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import java.util.HashMap;

/**
 * The editable profile of one car (model, year, plate, mileage, VIN, engine number, insurer); the model,
 * year, plate and insurer are picked on their screens, the save button hands every field to the listener.
 */
public class CarSummaryLayout extends LinearLayout implements View.OnClickListener {

    public interface OnSaveListener {
        void onSave(int velModelId, String velModelName, String carYear, String province, String no,
                    String totalMileage, String vin, String engineNumber, String insuranceCompany, String insuranceDueDate);
    }

    private static final int REQUEST_MODEL = 2001;
    private static final int REQUEST_YEAR = 2002;
    private static final int REQUEST_PLATE = 2003;
    private static final int REQUEST_INSURANCE = 2004;

    private Car mCar = new Car();
    private OnSaveListener mOnSaveListener;
    private TextView mTvBrandSeries, mTvModel, mTvYear, mTvPlate, mTvInsurance;
    private EditText mEtMileage, mEtVin, mEtEngine, mEtInsuranceDate;

    public CarSummaryLayout(Context context) {
        this(context, null);
    }

    public CarSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_car_summary, this, true);
        mTvBrandSeries = (TextView) findViewById(R.id.car_summary_brand_series);
        mTvModel = (TextView) findViewById(R.id.car_summary_model);
        mTvYear = (TextView) findViewById(R.id.car_summary_year);
        mTvPlate = (TextView) findViewById(R.id.car_summary_plate);
        mTvInsurance = (TextView) findViewById(R.id.car_summary_insurance_company);
        mEtMileage = (EditText) findViewById(R.id.car_summary_mileage);
        mEtVin = (EditText) findViewById(R.id.car_summary_vin);
        mEtEngine = (EditText) findViewById(R.id.car_summary_engine_number);
        mEtInsuranceDate = (EditText) findViewById(R.id.car_summary_insurance_due_date);
        mTvModel.setOnClickListener(this);
        mTvYear.setOnClickListener(this);
        mTvPlate.setOnClickListener(this);
        mTvInsurance.setOnClickListener(this);
        findViewById(R.id.car_summary_save).setOnClickListener(this);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mOnSaveListener = listener;
    }

    public void setData(Car car) {
        mCar = car;
        // The server's car carries only the whole plate; saving rebuilds it from province and no,
        // split here as the plate editor splits it ("沪A12345" gives "沪" and "A12345").
        if (car.licensePlate != null && car.licensePlate.length() > 1 && (car.no == null || car.no.isEmpty())) {
            car.province = car.licensePlate.substring(0, 1);
            car.no = car.licensePlate.substring(1);
        }
        mTvBrandSeries.setText(car.velBrandName + car.velSeriesName);
        mTvModel.setText(car.velModelName);
        mTvYear.setText(car.carYear);
        mTvPlate.setText(car.licensePlate);
        mTvInsurance.setText(car.insuranceCompany);
        mEtMileage.setText(car.totalMileage);
        mEtVin.setText(car.vin);
        mEtEngine.setText(car.engineNumber);
        mEtInsuranceDate.setText(car.insuranceDueDate);
    }

    private void pick(Class<? extends Activity> screen, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("intent_extra_key_param_car", mCar);
        CXJRouter.xNext((Activity) getContext(), screen, 0, params, requestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.car_summary_model) {
            pick(CarModelListActivity.class, REQUEST_MODEL);
        } else if (id == R.id.car_summary_year) {
            pick(CarYearListActivity.class, REQUEST_YEAR);
        } else if (id == R.id.car_summary_plate) {
            pick(CarLicencePlateActivity.class, REQUEST_PLATE);
        } else if (id == R.id.car_summary_insurance_company) {
            pick(InsuranceCompanyActivity.class, REQUEST_INSURANCE);
        } else if (id == R.id.car_summary_save && mOnSaveListener != null) {
            mOnSaveListener.onSave(mCar.velModelId, mCar.velModelName, mCar.carYear, mCar.province, mCar.no,
                    mEtMileage.getText().toString(), mEtVin.getText().toString(), mEtEngine.getText().toString(),
                    mCar.insuranceCompany, mEtInsuranceDate.getText().toString());
        }
    }

    /** The picked model, year, plate or insurer comes back here through the activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_INSURANCE) {
            mCar.insuranceCompany = data.getStringExtra("companyName");
            mTvInsurance.setText(mCar.insuranceCompany);
        } else if (requestCode == REQUEST_MODEL || requestCode == REQUEST_YEAR || requestCode == REQUEST_PLATE) {
            Car car = (Car) data.getSerializableExtra("intent_extra_key_param_car");
            if (car != null) {
                car.totalMileage = mEtMileage.getText().toString();
                car.vin = mEtVin.getText().toString();
                car.engineNumber = mEtEngine.getText().toString();
                car.insuranceDueDate = mEtInsuranceDate.getText().toString();
                setData(car);
            }
        }
    }
}
