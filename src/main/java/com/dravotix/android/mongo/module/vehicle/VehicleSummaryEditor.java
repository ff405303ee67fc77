/*
 * Shows one car's details for editing and saves them: the city, the plate split into a province
 * prefix and a number, the VIN and the engine number. initViewport supplies the car and a backup
 * copy, and initViewData then fills each row from it. Each fill method records that field in an
 * ordered map of required values, and for certified cars it locks any field that already holds a
 * value. On save, verifyField checks the map and then the format of each field. The car then goes
 * to CarManager as a server request when logged in, or is stored and handed back as the activity
 * result otherwise.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.peccancy.PeccancyCityActivity;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 编辑车辆详细信息界面
 */
public class VehicleSummaryEditor extends com.dravotix.android.mongo.base.PanelActivity<bb>
        implements OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {
    public static final String TAG = VehicleSummaryEditor.class.getSimpleName();

    /**
     * Keys into mMustFieldValueMap; verifyField's switch maps each key to its missing-value tip.
     */
    private final static String VEL_BRAND_ID = "velBrandId";
    private final static String VEL_SERIES_ID = "velSeriesId";
    private final static String VEL_MODEL_ID = "velModelId";
    private final static String YEAR = "year";

    private final static String LICENSE_PLATE = "licensePlate";
    private final static String NUM = "num";
    private final static String CITY_NAME = "cityName";
    private final static String CITY_CODE = "cityCode";
    private final static String VIN = "vin";
    private final static String ENGINE_NO = "engineNo";
    /**
     * Request codes that onActivityResult uses to tell the plate-picker result from the
     * city-picker result.
     */
    private static final int REQUEST_FILL_CAR_NUM_PROVINCE = 101;
    private static final int REQUEST_FILL_CITY = 102;

    /**
     * The car being edited; the fill methods and onActivityResult write the plate parts, city and
     * plate string straight into this object.
     */
    CarInfo mCar;
    private CarInfo mBackupCar; //备份的车对象，用来跟修改保存的车对象进行比较

    ClearEditText mNum;
    private RelativeLayout mNumItem;
    private TextView mPrivinceName;
    private TextView mCityName;
    private RelativeLayout mCityItem;
    private LinearLayout mPrivinceLy;
    ClearEditText mVinEdit;
    private RelativeLayout mVinItem;
    ClearEditText mEngineNumEdit;
    private RelativeLayout mEngineItem;
    Button mSaveBtn;

    /**
     * Required field values keyed by the constants above; a LinkedHashMap, so verifyField checks
     * keys in first-insertion order, and a later put for a key keeps its place.
     */
    private LinkedHashMap<String, Object> mMustFieldValueMap;
    /**
     * Holds only the most recently opened help dialog, which onPositiveClick dismisses.
     */
    private com.dravotix.android.mongo.widget.CustomizeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_summary_editor);

        initTitleBar(R.string.str_car_detail_edit_title, defaultLeftClickListener);
        // initViewData reads mCar and mMustFieldValueMap, so both must already be set by
        // initViewport when this runs.
        initViewData();

    }

    @Override
    @DataCollector(method = "onResume", page = "VehicleSummaryEditor")
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViewport(HashMap viewportParams, bb presenter) {
        super.initViewport(viewportParams, presenter);
        if (viewportParams != null) {
            // A missing car extra falls back to an empty CarInfo so the fill methods have an
            // object to read.
            mCar = (CarInfo) viewportParams.get("intent_extra_key_car_info");
            if (mCar == null) {
                mCar = new CarInfo();
            }
            // If clone throws, the backup stays a default CarInfo. saveBtnEnable then compares against
            // defaults.
            mBackupCar = new CarInfo();
            try {
                mBackupCar = (CarInfo) mCar.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // Created empty here and filled by the fill methods in initViewData.
            mMustFieldValueMap = new LinkedHashMap<>();

        }
    }

    /**
     * 初始化列表数据
     */
    private void initViewData() {
        //车型logo名称
        AutoloadImageView carLogoIv = (AutoloadImageView) findViewById(R.id.car_details_logo_iv);
        carLogoIv.loadImage(mCar.velBrandLogoUrl, R.drawable.default_icon);

        //车型
        TextView carModel = (TextView) findViewById(R.id.car_details_brand_name);
        carModel.setText(mCar.velBrandName + mCar.velSeriesName);

        TextView carSeries = (TextView) findViewById(R.id.car_details_model_name);
        carSeries.setText(mCar.velModelName + mCar.carYear);

        // 车辆城市
        mCityItem = (RelativeLayout) findViewById(R.id.car_details_city_rl);
        mCityName = (TextView) findViewById(R.id.car_detail_city_name);
        mCityName.setOnClickListener(this);
        // enable is false here, so the city row's enabled state is left as it is, whether or not
        // the car is certified.
        fillCity(mCar, false);

        //车牌号省份缩写
        mPrivinceName = (TextView) findViewById(R.id.car_details_num_province);
        mPrivinceLy = (LinearLayout) findViewById(R.id.car_details_province_ly);
        mPrivinceLy.setOnClickListener(this);
        mNumItem = (RelativeLayout) findViewById(R.id.car_details_licence_plate_rl);
        mNum = (ClearEditText) findViewById(R.id.car_details_num_edit);

        // isAuthentication is checked per field; for a certified car each fill method leaves its
        // row editable only when that field is empty.
        fillNumProvince(mCar, isAuthentication());
        fillNo(mCar, isAuthentication());
        mNum.addTextChangedListener(new db(this));

        // 车辆vin
        mVinItem = (RelativeLayout) findViewById(R.id.car_details_vin_rl);
        mVinEdit = (ClearEditText) findViewById(R.id.car_details_vin_edit);
        fillVin(mCar, isAuthentication());
        mVinEdit.addTextChangedListener(new dc(this));

        // 车辆发动机号码
        mEngineItem = (RelativeLayout) findViewById(R.id.car_details_engine_num_rl);
        mEngineNumEdit = (ClearEditText) findViewById(R.id.car_details_engine_num_edit);
        fillEngineNo(mCar, isAuthentication());
        mEngineNumEdit.addTextChangedListener(new dd(this));

        //车辆发动机和车架提问icon
        findViewById(R.id.car_details_engine_question_icon).setOnClickListener(this);

        findViewById(R.id.car_details_vin_question_icon).setOnClickListener(this);

        mSaveBtn = (Button) findViewById(R.id.car_details_save_btn);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HashMap map;
        switch (v.getId()) {
            case R.id.car_details_province_ly:
                map = new HashMap<>();
                map.put("intent_extra_key_car_info", mCar);
                // Passes the current car to the plate picker; the result comes back under
                // REQUEST_FILL_CAR_NUM_PROVINCE.
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarLicensePlateActivity.class, map,
                        REQUEST_FILL_CAR_NUM_PROVINCE);

                break;
            case R.id.car_detail_city_name:
                map = new HashMap<>();
                map.put("assetId", mCar.assetId);
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyCityActivity.class, map, REQUEST_FILL_CITY);
                break;
            case R.id.car_details_save_btn:
                // The empty data-collection hook runs before saveData, so the click is recorded
                // even when validation fails.
                saveBtnClick();
                saveData();
                break;
            case R.id.car_details_engine_question_icon:
                // Mode 24 is the engine-number help dialog and 23 the VIN one; onPositiveClick
                // dismisses either.
                dialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 24);
                dialog.showDialog(0, 0);
                break;
            case R.id.car_details_vin_question_icon:
                dialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 23);
                dialog.showDialog(0, 0);
                break;
        }

    }

    /**
     * 填充车型品牌和车型车系
     *
     * @param carInfo
     */
    @SuppressWarnings("unused")
    private void fillBrandAndModel(CarInfo carInfo) {
        // Nothing in this class calls this; if it were called, the brand, model, series and year
        // keys would also be checked by verifyField.
        mMustFieldValueMap.put(VEL_BRAND_ID, carInfo.velBrandId);
        mMustFieldValueMap.put(VEL_MODEL_ID, carInfo.velModelId);
        mMustFieldValueMap.put(VEL_SERIES_ID, carInfo.velSeriesId);
        mMustFieldValueMap.put(YEAR, carInfo.carYear);

    }

    /**
     * 车辆所属城市
     *
     * @param carInfo
     */
    private void fillCity(CarInfo carInfo, boolean enable) {
        String carCity = carInfo.cityName;
        mCityName.setText(carCity);
        // Records the city name as a required value, so an empty name makes verifyField fail with
        // the city tip.
        mMustFieldValueMap.put(CITY_NAME, carCity);
        if (enable) {
            // The row is left enabled only when both name and code are empty, so a certified car
            // with a known city can't change it.
            enable = "".equals(carCity) && "".equals(carInfo.cityCode);
            mCityItem.setEnabled(enable);
            mCityName.setEnabled(enable);
        }
    }

    /**
     * 车牌号省份
     *
     * @param carInfo
     */
    private void fillNumProvince(CarInfo carInfo, boolean enable) {
        String carNo = carInfo.licensePlate;
        // Splits a non-empty plate into its first character and the rest, e.g. "京A12345" gives
        // province "京" and no "A12345"; an empty plate keeps the province and no already on the
        // car.
        if (!"".equals(carNo)) {
            String province = carNo.substring(0, 1);
            String no = carNo.substring(1);
            carInfo.province = province;
            carInfo.no = no;
        }
        String carPrivince = carInfo.province;
        mPrivinceName.setText(carPrivince);
        // Rebuilds the plate from its parts, so the plate stays province + no, e.g. "京" +
        // "A12345".
        String carNum = carPrivince + carInfo.no;
        // This method writes nothing to mMustFieldValueMap; only fillNo records NUM.
        carInfo.licensePlate = carNum;
        if (enable) {
            enable = "".equals(carNum);
            mNumItem.setEnabled(enable);
            mPrivinceLy.setEnabled(enable);
        }
    }

    /**
     * 填充车牌号
     *
     * @param carInfo
     */
    void fillNo(CarInfo carInfo, boolean enable) {
        String carNo = carInfo.licensePlate;
        // Same split as fillNumProvince, so calling both in a row yields the same parts.
        if (!"".equals(carNo)) {
            String province = carNo.substring(0, 1);
            String no = carNo.substring(1);
            carInfo.province = province;
            carInfo.no = no;
        }
        String num = carInfo.no;
        mNum.setText(num);
        String carNum = carInfo.province + num;
        carInfo.licensePlate = carNum;
        // Records only the part after the province, so a plate holding just a province character
        // still counts as missing.
        mMustFieldValueMap.put(NUM, carInfo.no);
        if (enable) {
            enable = "".equals(carNum);
            mNumItem.setEnabled(enable);
            mNum.setEnabled(enable);
            // Clearing focusable as well as enabled keeps a locked field from taking keyboard
            // focus.
            mNum.setFocusable(enable);
        }
    }

    /**
     * 填充车架vin
     *
     * @param carInfo
     * @param enable
     */
    void fillVin(CarInfo carInfo, boolean enable) {
        String vin = carInfo.vin;
        mVinEdit.setText(vin);
        mMustFieldValueMap.put(VIN, vin);
        if (enable) {
            // Locks the VIN only when it already has a value; an empty VIN stays editable even on
            // a certified car.
            enable = "".equals(vin);
            mVinItem.setEnabled(enable);
            mVinEdit.setEnabled(enable);
            mVinEdit.setFocusable(enable);
        }
    }

    /**
     * 填充发动机号
     *
     * @param carInfo
     * @param enable
     */
    void fillEngineNo(CarInfo carInfo, boolean enable) {
        String engineNo = carInfo.engineNumber;
        mEngineNumEdit.setText(engineNo);
        mMustFieldValueMap.put(ENGINE_NO, engineNo);
        if (enable) {
            // As with the VIN, an existing engine number is locked and an empty one stays
            // editable.
            enable = "".equals(engineNo);
            mEngineItem.setEnabled(enable);
            mEngineNumEdit.setEnabled(enable);
            mEngineNumEdit.setFocusable(enable);
        }
    }

    /**
     * true是认证车，false不是认证车
     *
     * @return
     */
    private boolean isAuthentication() {
        // Certification states "2" and "3" count as certified; any other value leaves every field
        // editable.
        return (mCar.velCertificationState.equals("2")) || (mCar.velCertificationState.equals("3"));
    }

    /**
     * 验证必填字段
     *
     * @return false 验证不通过
     */
    private boolean verifyField() {

        // Stops at the first missing value in map order (city, number, VIN, engine number as
        // filled in initViewData), so only one tip is shown.
        for (String key : mMustFieldValueMap.keySet()) {
            Object objValue = mMustFieldValueMap.get(key);
            String value;
            // Integer values are compared as text, so an id of 0 becomes "0" and counts as
            // missing.
            if (objValue instanceof Integer) {
                value = String.valueOf(objValue);
            } else {
                value = (String) objValue;
            }
            // Both "" and "0" count as missing; a null value matches neither and passes this
            // check.
            if ("".equals(value) || "0".equals(value)) {
                int tipStrId = -1;
                switch (key) {
                    case VEL_MODEL_ID:
                        tipStrId = R.string.str_car_details_no_model_tip;
                        break;
                    case VEL_SERIES_ID:
                        tipStrId = R.string.str_car_details_no_series_tip;
                        break;
                    case VEL_BRAND_ID:
                        tipStrId = R.string.str_car_details_no_brand_tip;
                        break;
                    case YEAR:
                        tipStrId = R.string.str_car_details_no_year_tip;
                        break;

                    case CITY_NAME:
                        tipStrId = R.string.str_car_details_no_city_name_tip;
                        break;
                    case VIN:
                        tipStrId = R.string.str_car_details_no_vin_tip;
                        break;
                    case NUM:
                        tipStrId = R.string.str_car_details_no_license_plate_tip;
                        break;
                    case ENGINE_NO:
                        tipStrId = R.string.str_car_details_no_engine_num_tip;
                        break;

                }

                // A key with no tip still fails validation, just without a toast.
                if (tipStrId != -1) {
                    try {
                        showToast(getResources().getString(tipStrId));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }


                }
                return false;
            }
        }

        if (!TextUtils.isEmpty(mCar.no)) {
            // The number after the province must be exactly six characters: a letter, four letters
            // or digits, then a letter, digit or CJK character, e.g. "A12345" matches.
            if (!mCar.no.matches("[a-zA-Z]{1}[a-zA-Z0-9]{4}[0-9a-zA-Z\u4e00-\u9fa5]{1}")) {
                showToast(getResources().getString(R.string.str_car_details_license_plate_incorrect_tip));
                return false;
            }
            // Also needs at least one digit, so "ABCDEF" passes the pattern above but is rejected
            // here.
            if (!mCar.no.matches(".*\\d+.*")) {
                showToast(getResources().getString(R.string.str_car_details_license_plate_incorrect_tip));
                return false;
            }
        }
        if (!TextUtils.isEmpty(mCar.vin)) {

            // Shorter than 17 characters gets the length tip; longer ones go on to the rule check
            // and its own tip.
            if (mCar.vin.length() < 17) {
                showToast(getResources().getString(R.string.str_car_details_vin_incorrect_tip));
                return false;
            }
            if (!com.dravotix.android.mongo.b.aa.vinCodeMatchRule(mCar.vin)) {
                showToast(getResources().getString(R.string.str_car_details_vin_no_match_tip));
                return false;
            }
        }
        if (!TextUtils.isEmpty(mCar.engineNumber)) {
            // Six to twenty ASCII letters or digits, e.g. "AB1234" passes and "AB12" fails.
            if (!mCar.engineNumber.matches("^([\\dA-Za-z]){6,20}$")) {
                showToast(getResources().getString(R.string.str_car_details_engine_num_incorrect_tip));
                return false;
            }

        }

        return true;
    }

    /**
     * True when any brand, series, model, year, plate, engine, VIN or city field differs from the
     * backup taken in initViewport, i.e. the user changed something.
     */
    boolean saveBtnEnable() {
        return ((mCar.velBrandId != mBackupCar.velBrandId) || (mCar.velSeriesId != mBackupCar.velSeriesId)
                || (mCar.velModelId != mBackupCar.velModelId)
                || (!mCar.carYear.equals(mBackupCar.carYear))
                || (!mCar.licensePlate.equals(mBackupCar.licensePlate))
                || (!mCar.engineNumber.equals(mBackupCar.engineNumber)) || (!mCar.vin.equals(mBackupCar.vin))

                || (!mCar.cityName.equals(mBackupCar.cityName)) || (!mCar.cityCode.equals(mBackupCar.cityCode)));

    }

    private void saveData() {
        if (verifyField()) {
            // Logged in, the change goes to CarManager's modify request with a progress indicator,
            // and the de callback handles the reply.
            if (com.dravotix.android.mongo.a.a_2.getInstance().isLogin()) {
                showProgress();
                CarManager.getInstance().modifyCarRequest(mCar, new de(this));
            } else {
                // Logged out, the car is stored through CarManager and returned to the caller
                // under the same extra key used to open this screen.
                CarManager.getInstance().storeCar(mCar);
                Intent intent = new Intent();
                intent.putExtra("intent_extra_key_car_info", mCar);
                setResult(RESULT_OK, intent);
                // Closing through onBackPressed also fires the back-button data-collection hook.
                onBackPressed();
            }
        }
    }

    @Override
    public void onInitDown(int mode) {

    }

    @Override
    public void onPositiveClick(int mode) {
        switch (mode) {
            // Both help dialogs only need dismissing; other modes are ignored.
            case 23://警告提示
            case 24://警告提示
                dialog.dismiss();
                break;

        }
    }

    @Override
    public void onNeutralClick(int mode) {

    }

    @Override
    public void onNegativeClick(int mode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILL_CAR_NUM_PROVINCE:
                if (resultCode == RESULT_OK && data != null) {
                    // Replaces mCar with the returned car, so later saves and saveBtnEnable use
                    // this object while mBackupCar stays the one from initViewport.
                    mCar = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");

                    // Sets the plate from the returned parts first, because fillNumProvince would
                    // otherwise re-split the old plate string and overwrite them.
                    String carNum = mCar.province + mCar.no;
                    mCar.licensePlate = carNum;
                    // Only the province label is refreshed here; mNum and the NUM entry in
                    // mMustFieldValueMap keep their earlier values.
                    fillNumProvince(mCar, false);
                }
                break;
            case REQUEST_FILL_CITY:
                // The city picker reports a selection with result code 18 and no RESULT_OK check
                // applies; a null intent leaves the city unchanged.
                if (resultCode == 18) {
                    if (data != null) { // 返回非空城市
                        com.dravotix.android.mongo.a.a.bn city = (com.dravotix.android.mongo.a.a.bn) data
                                .getSerializableExtra("city");
                        mCar.cityName = city.cityName;
                        mCar.cityCode = city.cityCode;
                        fillCity(mCar, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The navigation runs first, then the data-collection hook.
        super.onBackPressed();
        backBtnClick();
    }

    @DataCollector(method = "backBtnClick", page = "VehicleSummaryEditor")
    private void backBtnClick() {

    }

    @DataCollector(method = "saveBtnClick", page = "VehicleSummaryEditor")
    private void saveBtnClick() {

    }


}
