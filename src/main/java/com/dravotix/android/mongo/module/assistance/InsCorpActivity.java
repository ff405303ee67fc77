/*
 * Shows the insurance policy stored for one car, lets the user enter or edit it, and can dial the
 * insurer. initViewport supplies the car, and onCreate builds the views before showData looks up
 * that car's policy, matched on velAssetId, in the list cached by CXBUserCenter. editOrDial
 * switches between two modes. In edit mode the user enters the company (via AddInsCorpActivity,
 * request 1002), the date (date dialog, request 5) and the policy number, and the bottom button
 * saves. In read-only mode the same button dials the company's phone. Saving writes the whole list
 * back to the cache.
 */
package com.dravotix.android.mongo.module.assistance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mongo.service.models.InsSheet;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 保险公司录入界面
 */
public class InsCorpActivity extends PanelActivity<PanelViewModel> implements View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {

	RelativeLayout inscorp_select;
	RelativeLayout ins_time_layout;
	LinearLayout root_view;
	
	/**
	 * True in edit mode; the bottom button's click uses it to choose between saving and dialling.
	 */
	boolean isEdit = false;

	private View.OnClickListener rightClickListener = new EditSheetClickListener(this);

	LinearLayout titleRightLayout;
	
	private TextView licensePlateTv, ins_time, inscorp_name, inscorp_time_more, inscorp_name_more,daoqi_time;
	private ClearEditText ins_number;
	private com.dravotix.android.mongo.widget.CustomizeDatePickerDialog dateDialog;
	private Button submitBtn;

	/**
	 * The full cached policy list. Saving edits insSheet and writes this whole list back to the
	 * cache.
	 */
	private List<InsSheet> insSheetList;
	private InsSheet insSheet;
	/** 所选保险公司 */
	InsCorp corp;
	
	private String date;

	/** 传入的车辆信息 */
	UserVelModelInfo userVelModelInfo;
	String insTime;

	/**
	 * Index of this car's sheet in insSheetList; saving replaces in place only while hasHistory is
	 * true.
	 */
	int selectPosition = 0;

	/** 是否已经手动添加过 */
	boolean hasHistory = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);

		initView();
		showData();
	}

	private void showData(){
		// Without a car nothing is filled in and editOrDial is never called.
		if (userVelModelInfo != null) {
			licensePlateTv.setText(userVelModelInfo.velModels.licensePlate);
			/** 保险单信息列表 */
			insSheetList = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getInsSheetList();
			// No cached policies at all: start with a blank sheet and list, open edit mode, and
			// hide the title's right-hand layout.
			if (insSheetList == null || insSheetList.size() == 0) {
				insSheet = new InsSheet();
				insSheetList = new ArrayList<InsSheet>();
				daoqi_time.setVisibility(View.GONE);
				editOrDial(true);
				titleRightLayout.setVisibility(View.INVISIBLE);
			}else{
				int size = insSheetList.size();
				// Takes the first sheet whose velAssetId equals the car's; later matches are
				// ignored.
				for(int i = 0;i<size;i++){
					int velAssetId = insSheetList.get(i).velAssetId;
					if(userVelModelInfo.velModels.velAssetId == velAssetId){
						selectPosition = i;
						/** 保险单 */
						insSheet = insSheetList.get(i);
						hasHistory = true;
						break;
					}
				}
				if(hasHistory){
					corp = insSheet.insCorp;
					ins_number.setText(insSheet.insCode);
					ins_time.setText(insSheet.insTime);
					inscorp_name.setText(insSheet.insCorp.insCorpName);
					date = ins_time.getText().toString();
					// With the dashes removed, the stored date is compared as one integer with
					// today's yyyyMMdd. A date on or before today shows the out-of-date note, and
					// a later one hides it.
					if (!(date == null || date.length() <= 0)) {
						date = date.replace("-", "");// 对时间进行处理
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						System.out.println(Integer.parseInt(date)+"===");
						System.out.println(Integer.parseInt(sdf.format(new Date()))+"===!");
						if (Integer.parseInt(date) <= Integer
								.parseInt(sdf.format(new Date()))) {
							daoqi_time.setText(getString(R.string.assistance_out_date));
						} else {
							daoqi_time.setVisibility(View.GONE);
						}
					}else{
						daoqi_time.setVisibility(View.GONE);
					}
					
					
					// A found policy opens read-only, so the bottom button dials.
					editOrDial(false);
					
				}else{
					// Policies exist but none belongs to this car, so a fresh sheet opens in edit
					// mode and is appended on save.
					insSheet = new InsSheet();
					daoqi_time.setVisibility(View.GONE);
					titleRightLayout.setVisibility(View.INVISIBLE);
					editOrDial(true);
				}
			}
		
		
			
			
		
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void initViewport(HashMap<String, ?> params, PanelViewModel presentModel) {
		// When params is null, userVelModelInfo stays null and showData fills nothing.
		if (params != null) {
			userVelModelInfo = (UserVelModelInfo) params.get("userVelModelInfo");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1002:
			if (resultCode == RESULT_OK) {
				// Reads the InsCorp that AddInsCorpActivity put under INSCORP.
				corp = (InsCorp) data.getExtras().get(
						AddInsCorpActivity.INSCORP);
				inscorp_name.setText(corp.insCorpName);
			}
			// Runs for any result of request 1002, so a cancelled pick only re-checks the button
			// against the old company.
			changeBtnState();
			break;
		}
	}

	private void initView() {
		// rightClickListener serves the title's right-hand layout, which showData hides when the
		// car has no saved policy.
		initTitleBar(R.string.title_assistance_02, defaultLeftClickListener,
				rightClickListener, R.string.assistance_edit);
		inscorp_select = (RelativeLayout) findViewById(R.id.inscorp_select);
		ins_time_layout = (RelativeLayout) findViewById(R.id.ins_time_layout);
		root_view = (LinearLayout) findViewById(R.id.root_view);
		titleRightLayout = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
		submitBtn = (Button) findViewById(R.id.inscorp_dial);
		licensePlateTv = (TextView) findViewById(R.id.car_licensePlate);

		ins_time = (TextView) findViewById(R.id.ins_time);
		inscorp_time_more = (TextView) findViewById(R.id.ins_time_more);
		ins_number = (ClearEditText) findViewById(R.id.ins_number);
		inscorp_name = (TextView) findViewById(R.id.inscorp_name);
		// 到期提示
		daoqi_time = (TextView) findViewById(R.id.daoqi_time);
		inscorp_name_more = (TextView) findViewById(R.id.inscorp_name_more);
		ins_number.addTextChangedListener(new PolicyNumberTextWatcher(this));
		inscorp_select.setOnClickListener(this);
		ins_time_layout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		root_view.setOnClickListener(this);
	}

	/***
	 * 更新界面显示状态
	 * 
	 * @param isEdit
	 */
	final void editOrDial(boolean isEdit) {
		this.isEdit = isEdit;
		if (isEdit) {
			inscorp_select.setEnabled(true);
			ins_time_layout.setEnabled(true);
			inscorp_time_more.setVisibility(View.VISIBLE);
			inscorp_name_more.setVisibility(View.VISIBLE);
			ins_number.setFocusableInTouchMode(true);
			ins_number.setFocusable(true);
			ins_number.requestFocus();
			submitBtn.setText(getString(R.string.assistance_save));
			// In edit mode the button follows the three fields, while the read-only branch always
			// enables it.
			changeBtnState();
		} else {
			inscorp_select.setEnabled(false);
			ins_time_layout.setEnabled(false);
			inscorp_time_more.setVisibility(View.GONE);
			inscorp_name_more.setVisibility(View.GONE);
			ins_number.setFocusable(false);
			ins_number.setFocusableInTouchMode(false);
			submitBtn.setText(getString(R.string.assistance_btn));
			submitBtn.setEnabled(true);
		}
	}

	/**
	 * Enables the bottom button only when the policy number, date and company name are all
	 * non-empty.
	 */
	final void changeBtnState(){
		boolean hasNumber = !TextUtils.isEmpty(ins_number.getText().toString());
		boolean hasTime = !TextUtils.isEmpty(ins_time.getText().toString());
		boolean hasCorpName = !TextUtils.isEmpty(inscorp_name.getText().toString());
		if (hasNumber && hasTime && hasCorpName) {
			submitBtn.setEnabled(true);
		} else {
			submitBtn.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_view:
			CommonUtil.KeyBoardCancel(this);
			break;
		case R.id.inscorp_select:
			chooseCompany();
			break;
		case R.id.ins_time_layout:
			dateDialog = new com.dravotix.android.mongo.widget.CustomizeDatePickerDialog(this, this, 5, 0, 0, 0);
			dateDialog.showDialog(0, 0);
			dateDialog.setTodayMinDate();
			break;
		case R.id.inscorp_dial:
			if (isEdit) {
				if (TextUtils.isEmpty(ins_number.getText().toString())
						|| TextUtils.isEmpty(ins_time.getText().toString())
						|| TextUtils.isEmpty(inscorp_name.getText().toString())) {
					showToast(getString(R.string.assistance_uncorrect));
					return;
				}
				// The sheet is tied to the car by velAssetId, which is how showData finds it next
				// time.
				insSheet.velAssetId = userVelModelInfo.velModels.velAssetId;
				insSheet.insCode = ins_number.getText().toString();
				insSheet.insCorp = corp;
				insSheet.insTime = ins_time.getText().toString();
				// An existing sheet is replaced in place at selectPosition. Otherwise it is
				// appended and selectPosition becomes its index, e.g. with 2 sheets cached it goes
				// to index 2, and a later save replaces index 2.
				if (insSheetList.size() > 0 && hasHistory) {
					insSheetList.remove(selectPosition);
					insSheetList.add(selectPosition, insSheet);
				} else {
					selectPosition = insSheetList.size();
					insSheetList.add(insSheet);
				}
				com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setInsSheetList(
						insSheetList);
				// From here on the screen acts as if a policy had been loaded: the right-hand
				// layout is shown and the screen is read-only.
				hasHistory = true;
				titleRightLayout.setVisibility(View.VISIBLE);
				editOrDial(false);
			} else {
				insuranceDial();
			}
			break;
		}
	}
	
	/** 保险拨号 */
	private void insuranceDial(){
		// Dialing is refused when there is no sheet, no company, or a missing or empty phone.
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place
		// the call.
		if(insSheet==null||insSheet.insCorp==null||TextUtils.isEmpty(insSheet.insCorp.contactPhone)){
			com.dravotix.android.spruce.c.ToastUtil.show(this, "请选择保险公司");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + insSheet.insCorp.contactPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}
	
	
	/** 进入选择保险公司界面 */ 
	private void chooseCompany(){
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, AddInsCorpActivity.class, null, 1002);
	}

	@Override
	public void onPositiveClick(int paramRequestCode) {
		switch (paramRequestCode) {
		case 5:
			// Joins the picker's year, month and day with dashes; the code below and showData both
			// parse this text after removing the dashes.
			insTime = dateDialog.getYear() + "-" + dateDialog.getMonth() + "-"
					+ dateDialog.getDay();
			ins_time.setText(insTime);
			date = ins_time.getText().toString();
			if (!(date == null || date.length() <= 0)) {
				date = date.replace("-", "");// 对时间进行处理
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				if (Integer.parseInt(date) <= Integer.parseInt(sdf
						.format(new Date()))) {
					// Unlike showData, this branch also makes the note visible again, since an
					// earlier pick may have hidden it.
					daoqi_time.setVisibility(View.VISIBLE);
					daoqi_time.setText(getString(R.string.assistance_out_date));
				} else {
					daoqi_time.setVisibility(View.GONE);
				}
			} else {
				daoqi_time.setVisibility(View.GONE);
			}
			// A picked date may complete the three fields and so enable saving.
			changeBtnState();
			break;
		}
	}

	@Override
	public void onNeutralClick(int paramRequestCode) {

	}

	@Override
	public void onNegativeClick(int paramRequestCode) {

	}

	@Override
	public void onInitDown(int paramRequestCode) {

	}

}
