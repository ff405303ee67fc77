/*
 * Collects the engine number, VIN and query city for one vehicle and saves them to the server.
 * initViewport supplies a UserVelModelInfo and an optional "from" tag. initView builds the inputs,
 * locks fields that already have values and, in the update or add flows, fetches the stored city.
 * Saving runs in order: peccancySaveBtn validates through adjustResult, which writes into info,
 * then a confirmation dialog appears. Its positive click sends "modifyUserVelModel", and the reply
 * reaches completaVelInfo, which sets a result based on "from" and finishes. A city can also be
 * picked in PeccancyCityActivity under request code 101.
 */
package com.dravotix.android.mongo.module.peccancy.remind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.mcore.PanelServiceMediator;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.controller.peccancy.CapTransformation;
import com.dravotix.android.mongo.module.peccancy.PeccancyCityActivity;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.spruce.c.ToastHelper;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 违章代缴配置页面
 * 
 */
public class PeccancyConfigActivity extends PanelActivity<PeccancyConfigModel>
		implements CustomizeDialog.CustomizeDialogListener {

	/**
	 * Input fields: the engine number holds up to 20 characters and the VIN up to 17; both display
	 * in capitals.
	 */
	ClearEditText vinTv;

	ClearEditText engineTv;

	Button payBtn;

	/**
	 * Changed in place by adjustResult and sent whole by updateCarInfo; in the update flow it is
	 * also returned to the caller.
	 */
	private UserVelModelInfo info;

	private PeccancyCity peccancyCity;

	/**
	 * Stays null when args has no "from"; only "peccancy_updatecar" and "peccancy_addcar" change
	 * behaviour.
	 */
	private String from;

	/**
	 * The two dialogs are kept apart so onPositiveClick dismisses the one whose id was clicked.
	 */
	private CustomizeDialog dialog;
	
	private CustomizeDialog noticeDialog;

	private PeccancyConfigModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_config);
		initView();
	}

	/**
	 * Needs info from initViewport; a null info fails at info.velModels.
	 */
	private void initView() {
		payBtn = (Button) findViewById(R.id.pay_btn);

		engineTv = (ClearEditText) findViewById(R.id.peccancy_text_02);
		// A TransformationMethod changes only the displayed text, while getText still returns what
		// was typed; that is why adjustResult uppercases the values itself.
		engineTv.setTransformationMethod(new CapTransformation());
		InputFilter[] filters2 = {new InputFilter.LengthFilter(20)};
		engineTv.setFilters(filters2);
		vinTv = (ClearEditText) findViewById(R.id.peccancy_text_03);
		vinTv.setTransformationMethod(new CapTransformation());
		InputFilter[] filters = {new InputFilter.LengthFilter(17)};
		vinTv.setFilters(filters);
		engineTv.addTextChangedListener(new EngineTextWatcher(this));
		vinTv.addTextChangedListener(new VinTextWatcher(this));

		initTitleBar(info.velModels.licensePlate.toUpperCase(), defaultLeftClickListener);

		// A value the vehicle already has is shown but disabled, grayed and not clearable, so only
		// missing fields can be typed.
		if (!TextUtils.isEmpty(info.velModels.engineNumber)) {
			engineTv.setText(info.velModels.engineNumber);
			engineTv.setEnabled(false);
			engineTv.setTextColor(getResources().getColor(R.color.gray_12));
			engineTv.setClearEnable(false);
		}
		if (!TextUtils.isEmpty(info.velModels.vin)) {
			vinTv.setText(info.velModels.vin);
			vinTv.setEnabled(false);
			vinTv.setClearEnable(false);
			vinTv.setTextColor(getResources().getColor(R.color.gray_12));
		}

		// Sets the save button's starting state: it is enabled only if both values were prefilled.
		adjustButtonEnable(info.velModels.engineNumber, info.velModels.vin);

		// The stored city is fetched only for a vehicle with a nonzero asset id, and only in the
		// update or add flows.
		if(info.velModels.velAssetId != 0 && ("peccancy_updatecar".equals(from) || "peccancy_addcar"
				.equals(from))){
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("velAssetId", info.velModels.velAssetId);
			PanelServiceMediator.Panel.request(myModel(), args, "getPeccancyCityInfoByAssertId");
		}
	}

	@Override
	public void initViewport(HashMap<String, ?> args,
			PeccancyConfigModel model) {
		super.initViewport(args, model);
		presentModel = model;
		// With null args, info stays null, and initView would then fail.
		if (null != args) {
			info = (UserVelModelInfo) args
					.get("userVelModelInfo");
			if(args.containsKey("from")){
				from = (String) args.get("from");
			}
		}
	}

	@Override
	public void jetDataOnUiThread(PeccancyConfigModel model,
			String requestTag) {

		// The two tags are checked separately. A null city in the reply leaves the placeholder
		// text untouched.
		if (requestTag.contentEquals("modifyUserVelModel")) {
			completaVelInfo();
		}
		
		if (requestTag.contentEquals("getPeccancyCityInfoByAssertId")) {
			peccancyCity = presentModel.peccancyCity;
			if (peccancyCity != null) {
				TextView tv = (TextView) findViewById(R.id.peccancy_text_01);
				tv.setText(peccancyCity.cityName);
				tv.setTextColor(getResources().getColor(R.color.gray_04));
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String requestTag, int errorCode,
			String errorMsg) {
		// The progress is hidden for any failed request, but a toast appears only when there is a
		// non-empty message.
		dismissProgress();
		if (!TextUtils.isEmpty(errorMsg)) {
			showToast(errorMsg);
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// A null data intent, such as when the picker is left without choosing, keeps the previous
		// city.
		if (null != data) {
			switch (reqCode) {
			case 101:
				peccancyCity = (PeccancyCity) data
						.getSerializableExtra("city");
				showSelectCity();
				break;
			default:
				break;
			}
		}
	}

	private void showSelectCity() {
		TextView tv = (TextView) findViewById(R.id.peccancy_text_01);
		tv.setText(peccancyCity.cityName);
		tv.setTextColor(getResources().getColor(R.color.gray_04));
		tv.postInvalidate();
	}

	/**
	 * Checks city, then engine number, then VIN; the first failure shows a toast and returns
	 * false. The city is written into info before the other checks, so a failed call can still
	 * change it. Example: "ab12" passes and is stored as "AB12", while "ab-12" fails because
	 * matches() needs the whole string to be letters and digits.
	 */
	private boolean adjustResult() {

		boolean res = false;

		if (null == peccancyCity) {
			ToastHelper.show(this, "不要心急哟，查询城市还空着呐");
		} else {
			info.cityCode = peccancyCity.cityCode;
			info.cityName = peccancyCity.cityName;

			String engineNum = engineTv.getText().toString();
			if (TextUtils.isEmpty(engineNum)) {

				ToastHelper.show(this, "不要心急哟，发动机号还空着呐");

			} else if (!engineNum.matches("^[a-zA-Z0-9]{1,20}")) {

				showToast("发动机号不太对哦");

			} else {
				info.velModels.engineNumber = engineNum.toUpperCase();
				String vin = vinTv.getText().toString();
				if (TextUtils.isEmpty(vin)) {

					ToastHelper.show(this, "不要心急哟，车架号还空着呐");

				} else if (!StringUtil.vinCodeMatchRule(vin)) {

					showToast("车架号不太对哦");

				} else {

					info.velModels.vin = vin.toUpperCase();
					res = true;

				}
			}
		}
		return res;
	}

	/**
	 * The update flow returns result 34 with the changed info in this activity's intent. The add
	 * flow returns 50 with no data. Any other "from" just finishes.
	 */
	private void completaVelInfo() {
		dismissProgress();
		Intent it = getIntent();
		if ("peccancy_updatecar".equals(from)) {
			it.putExtra("userVelModelInfo", info);
			setResult(34, it);
		}else if("peccancy_addcar".equals(from)){
			setResult(50);
		}

		finish();
	}

	@Override
	public void onBackPressed() {
		// The add flow reports 50 even when the user backs out without saving.
		if("peccancy_addcar".equals(from)){
			setResult(50);
		}
		super.onBackPressed();
	}
	
	private void setPeccanyConfig(){
	}
	
	/**
	 * Sends the whole vehicle record; the city fields are added only in the update and add flows.
	 */
	private void updateCarInfo(){
		showProgress();
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("userId", com.dravotix.android.a.a.UserCache.getInstance().getUser().userId);
		args.put("velBrandId", info.velModels.velBrandId);
		args.put("velSeriesId", info.velModels.velSeriesId);
		args.put("velModelId", info.velModels.velModelId);
		args.put("velAssetId", info.velModels.velAssetId);
		args.put("velBuyDate", info.velBuyDate);
		args.put("carNo", info.velModels.licensePlate);
		args.put("totalMileage", info.totalMileage);
		args.put("engineNo", info.velModels.engineNumber);
		args.put("frameNo", info.velModels.vin);
		if ("peccancy_updatecar".equals(from) || "peccancy_addcar".equals(from)) {
			args.put("cityCode", info.cityCode);
			args.put("cityName", info.cityName);
		}
		PanelServiceMediator.Panel.request(myModel(), args, "modifyUserVelModel");
		
	}

	/**
	 * The request code 101 must match the case in onActivityResult, or the chosen city is dropped.
	 */
	public void selectCity(View view) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("assetId", info.velModels.velAssetId);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(PeccancyConfigActivity.this,
				PeccancyCityActivity.class, args, 101);
	}

	/**
	 * The confirmation dialog opens only after every field passes validation.
	 */
	public void peccancySaveBtn(View view) {
		if (adjustResult()) {
			noticeDialog = new CustomizeDialog(this, this, DIALOG_UPDATE_VEL_INFO_NOTICE);
			noticeDialog.showDialog(0, 0);
		}
		
	}

	public void showTips(View view) {
		dialog = new CustomizeDialog(this, this, DIALOG_PECC_CONFIG_TIPS);
		dialog.showDialog(0, 0);
	}

	/**
	 * Dialog ids 9 and 11 tell the callbacks which dialog fired.
	 */
	static final int DIALOG_PECC_CONFIG_TIPS = 9;

	@Override
	public void onPositiveClick(int dialogId) {

		switch (dialogId) {
		case DIALOG_PECC_CONFIG_TIPS:
			dialog.dismiss();
			break;
		case DIALOG_UPDATE_VEL_INFO_NOTICE:
			noticeDialog.dismiss();
			showProgress();
			// After the user confirms the notice, the vehicle record is sent to the server.
			updateCarInfo();

			break;
		default:
			break;
		}

	}

	@Override
	public void onNeutralClick(int dialogId) {
	}

	@Override
	public void onNegativeClick(int dialogId) {

	}


	/**
	 * TextUtils.isEmpty treats null like "", so a missing value keeps the button disabled.
	 */
	final void adjustButtonEnable(String engine, String vin) {

		if (TextUtils.isEmpty(engine) || TextUtils.isEmpty(vin)) {

			payBtn.setEnabled(false);
		} else {

			payBtn.setEnabled(true);
		}
	}


	private static final int DIALOG_UPDATE_VEL_INFO_NOTICE= 11;
	
	@Override
	public void onInitDown(int dialogId) {
		// Only the update notice gets its title and text here, after the dialog is created; the
		// tips dialog keeps its own content.
		switch (dialogId) {
		case DIALOG_UPDATE_VEL_INFO_NOTICE:
			noticeDialog.setNoticeContent(getString(R.string.common_str_tips),
					getString(R.string.my_car_update_tips), Gravity.CENTER);

			break;
		default:
			break;
		}
	}
}
