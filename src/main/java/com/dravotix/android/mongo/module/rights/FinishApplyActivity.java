/*
 * Collects the details for a membership application, uploads a picture of the vehicle
 * registration, then submits the application. The form starts from the BecomeMemberInfo cached in
 * CXBUserCenter. Tapping the date fields opens a date picker, and onPositiveClick writes the
 * picked date back. The bottom button runs enterText, which checks every field and uploads the
 * file as "updatePicture". jetDataOnUiThread then sends "submitCertification" with the returned
 * picture URL. When that succeeds, it writes the entered values back to the cache and finishes
 * with RESULT_OK.
 */
package com.dravotix.android.mongo.module.rights;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.BecomeMemberInfo;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.FinishApplyModel;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FinishApplyActivity extends PanelActivity<FinishApplyModel> implements View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener{
	private EditText edUserName;
	private EditText edCarNumber;
	private EditText edCarVIN;
	private EditText edCarEngineNo;
	private TextView carRegisterDateTv;
	private TextView carGetCardDateTv;
	/**
	 * Holds the view id of the date field the picker is filling. onPositiveClick uses it to decide
	 * whether the registration date or the issue date receives the picked value.
	 */
	private int nowDialog;
	/**
	 * Holds the form's values. The two dates are checked against this object, not the text views,
	 * so they only count once a date is picked or already cached.
	 */
	private BecomeMemberInfo info;
	private CustomizeDatePickerDialog dateDialog;
	/**
	 * Set from the "imagePath" material in initViewport. While it stays empty, enterText finds no
	 * file and stops at its first check.
	 */
	private String imagePath = "";
	/**
	 * Filled from the upload response and sent as "picUrl" in the certification request.
	 */
	private String imageUrl="";
	private ImageView becomeImageView;
	private Bitmap bitmap;
	ScrollView customScrollView;
	/**
	 * The Handler is created while the activity is being built, so the delayed scroll in onResume
	 * runs on that thread's looper.
	 */
	private final Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_upload_success);

		initTitleBar(R.string.title_become_member, defaultLeftClickListener);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.bottom_btn).setOnClickListener(this);
		becomeImageView = (ImageView)findViewById(R.id.becomeImageView);
		customScrollView = (ScrollView)findViewById(R.id.customScrollView);
		edUserName = (EditText)findViewById(R.id.edCarName);
		edCarNumber = (EditText)findViewById(R.id.edCarNumber);
		edCarVIN = (EditText)findViewById(R.id.edCarVIN);
		edCarEngineNo = (EditText)findViewById(R.id.edCarEngineNo);
		carRegisterDateTv = (TextView)findViewById(R.id.edCarRegisterDate);
		carGetCardDateTv = (TextView)findViewById(R.id.edCarGetDate);
		carRegisterDateTv.setOnClickListener(this);
		carGetCardDateTv.setOnClickListener(this);
		// Falls back to an empty BecomeMemberInfo so the setText calls below always have an object
		// to read from.
		if(CXBUserCenter.getInstance().getBecomeMemberInfo()!=null){
			info = CXBUserCenter.getInstance().getBecomeMemberInfo();
		}else{
			info = new BecomeMemberInfo();
		}
		edUserName.setText(info.userName);
		edCarNumber.setText(info.carNo);
		edCarVIN.setText(info.carVin);
		edCarEngineNo.setText(info.engineNo);
		// A date is shown in black only when it is non-empty, so the field's layout styling stays
		// in place until a date exists. These equals calls need regisDate and signDate to be
		// non-null.
		if(!info.regisDate.equals("")){
			carRegisterDateTv.setText(info.regisDate);
			carRegisterDateTv.setTextColor(getResources().getColor(android.R.color.black));
		}
		if(!info.signDate.equals("")){
			carGetCardDateTv.setText(info.signDate);
			carGetCardDateTv.setTextColor(getResources().getColor(android.R.color.black));
		}
		// Decodes the image only when a path is known. If the file is missing, the exception is
		// swallowed, bitmap stays as it was, and the ImageView gets that value.
		if(imagePath!=null&&!imagePath.equals("")){
			InputStream input = null;
			try {
				input = new FileInputStream(new File(imagePath));
				bitmap = BitmapFactory.decodeStream(input);
			} catch (FileNotFoundException e) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			becomeImageView.setImageBitmap(bitmap);
		}
		// The registration date is the default picker target until a date field is tapped.
		nowDialog = R.id.edCarRegisterDate;
		listenEditText();
	}

	@Override
	@DataCollector(method = "onResume", page = "FinishApplyActivity")
	protected void onResume() {
		super.onResume();
		
		// 延迟滚动到页面底部
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Runs 800 ms after resume so the layout has been measured. The extra 5000 pixels
				// push past the end, and ScrollView clamps the position to its content, so the
				// view lands at the bottom.
				customScrollView.scrollBy(0,customScrollView.getMeasuredHeight() -customScrollView.getBottom()+5000);
			}
		}, 800);
	
	}
	/**
	 * 为输入框添加文字监听
	 */
	private void listenEditText(){
		edUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		edCarNumber.setTransformationMethod(new com.dravotix.android.mongo.controller.peccancy.CapTransformation());
		edCarNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		edCarVIN.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {		
			}
		});	
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the decoded bitmap to free its pixel memory. The isRecycled check and nulling
		// the field stop it from being recycled twice.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bottom_btn:{
				enterText();
			}
			break;
			case R.id.edCarRegisterDate:{
				nowDialog = R.id.edCarRegisterDate;
				showDialog();
			}
			break;
			case R.id.edCarGetDate:{
				nowDialog = R.id.edCarGetDate;
				showDialog();
			}
			break;
			default:
			break;
		}
	}
	
	private void showDialog() {
		// If the formatted time is null or empty, the picker opens with year, month and day all 0.
		int year = 0;
		int month = 0;
		int day = 0;
		String NowTime = CXBUserCenter.getInstance().longToString(
				System.currentTimeMillis(), "yyyyMMddHHmmss");
		if(NowTime!=null&&!NowTime.equals("")){
        	// The string follows "yyyyMMddHHmmss": characters 0–3 are the year, 4–5 the month and
        	// 6–7 the day.
        	year = Integer.parseInt(NowTime.substring(0, 4));
        	month = Integer.parseInt(NowTime.substring(4, 6));
        	day = Integer.parseInt(NowTime.substring(6, 8));
		}
		// Dialog id 5 is the value onPositiveClick switches on, so a confirmed pick ends up there.
		dateDialog = new CustomizeDatePickerDialog(this,this,5,year,month,day);
		dateDialog.showDialog(0,0);
		dateDialog.setTodayMaxDate();
	}
	
	/**
	 * 输入信息
	 */
	private void enterText() {
		// The checks run in order: file, name, VIN, engine number, plate, then the two dates. The
		// first failure shows a toast and returns, so no request is sent.
		File file = new File(imagePath);
		if(file==null||!file.exists()){
			showToast("未发现行驶证图片，请返回重新上传！");
			return;
		}
		String userName = edUserName.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			showToast("请输入车主姓名");
			return;
		}
		com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry("用户名:" + userName));
		// matches needs the whole string to fit, so the name must be 2 to 20 Latin letters or CJK
		// characters. For example, "Li" passes but "Li1" fails.
		if(!userName.matches("^[a-zA-Z\u4e00-\u9fa5]{2,20}")){
			showToast("请填写中文或英文的车主姓名");
			return;
		}
		String vin = edCarVIN.getText().toString();
		if(TextUtils.isEmpty(vin)){
			showToast("请输入车架号");
			return;
		}
		com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry("车架号:" + vin));
		// The pattern allows 1 to 17 letters or digits, and the length test rejects anything under
		// 17, so only exactly 17 characters pass.
		if(!vin.matches("^[a-zA-Z0-9]{1,17}")||vin.length()<17){
			showToast("请输入正确的车架号");
			return;
		}
		String engineCode = edCarEngineNo.getText().toString();
		// The engine number is only checked for being present. Its format is not checked.
		if (TextUtils.isEmpty(engineCode)){
			showToast("请输入完整的发动机号");
			return ;
		}
		com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry("发动机号" + engineCode));
        String carNo = edCarNumber.getText().toString();
        if (TextUtils.isEmpty(carNo)){
			showToast("请输入车牌");
			return ;
		}
        com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry("车牌号" + carNo));
        // One CJK character, one letter, then 1 to 5 letters or digits allows 3 to 7 characters.
        // The length test then keeps only 7-character plates, such as one CJK character plus six
        // letters or digits.
        if(!carNo.matches("^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z0-9]{1,5}")||carNo.length()<7){
            showToast("请输入正确车牌号码");
		    return ;
        }
		if(TextUtils.isEmpty(info.regisDate)){
			showToast("请输入行驶证上的注册日期");
			return;
		}
		if(TextUtils.isEmpty(info.signDate)){
			showToast("请输入行驶证上的发证日期");
			return;
		}
		// The progress indicator stays up through both requests. It is dismissed only when
		// "submitCertification" succeeds or when handleAbnormalOnUiThread reports an error.
		showProgress();
		HashMap<String, File> maps = new HashMap<String, File>();
		maps.put("file", file);
		Panel.request(myModel(), maps, "updatePicture");
	}
	@Override
	public void onPositiveClick(int dialog) {
		switch (dialog) {
		case 5:
			// The year, month and day are joined with hyphens. The same string is shown in the
			// field and stored in info, which is what enterText checks.
			String regDate = dateDialog.getYear()+"-"+dateDialog.getMonth()+"-"+dateDialog.getDay();
			if(nowDialog==R.id.edCarRegisterDate){
				carRegisterDateTv.setText(regDate);
				carRegisterDateTv.setTextColor(getResources().getColor(android.R.color.black));
				info.regisDate = regDate;
			}else if(nowDialog==R.id.edCarGetDate){
				carGetCardDateTv.setText(regDate);
				carGetCardDateTv.setTextColor(getResources().getColor(android.R.color.black));
				info.signDate = regDate;
			}
		break;
		default:
		break;
		}

	}
	@Override
	public void onNeutralClick(int dialog) {
	}

	@Override
	public void onNegativeClick(int dialog) {
	}
	@Override
	public void onInitDown(int dialog) {
	}
	@Override
	public void initViewport(HashMap<String, ?> materials, FinishApplyModel model) {
		super.initViewport(materials,model);
		// The picture path comes from the materials map. Both enterText and initViews read it from
		// this field.
		imagePath = (String) materials.get("imagePath");
	}
	@Override
	public void jetDataOnUiThread(FinishApplyModel model, String modelName) {
		super.jetDataOnUiThread(model, modelName);
		// This is the first of two chained requests. The upload's picProPath becomes picUrl, and
		// the remaining fields are read again from the views and from info, then sent as
		// "submitCertification".
		if(modelName.equals("updatePicture")){
			imageUrl = model.imageUrl.picProPath;
			com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry(imageUrl));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId+"");
			params.put("name", edUserName.getText().toString());
			params.put("velAssetId", info.carAssetId);
			params.put("velBrandId",info.carBrandId);
			params.put("velSeriesId", info.carSeriesId);
			params.put("carNo", edCarNumber.getText().toString());
			params.put("vinCode", edCarVIN.getText().toString());
			params.put("phone", info.userPhone);
			params.put("picUrl", imageUrl);
			params.put("engineCode", edCarEngineNo.getText().toString());
			params.put("registDate", carRegisterDateTv.getText().toString());
			params.put("signDate", carGetCardDateTv.getText().toString());
			Panel.request(myModel(), params, "submitCertification");
		}else if(modelName.equals("submitCertification")){
			// Once the certification succeeds, the submitted values are copied back into the
			// cached BecomeMemberInfo, creating one if none is cached. That way the form comes
			// back prefilled the next time it is opened.
			dismissProgress();
			showToast("申请认证成功!");
			BecomeMemberInfo memberBecomeInfo = CXBUserCenter.getInstance().getBecomeMemberInfo();
			if(memberBecomeInfo==null){
				memberBecomeInfo = new BecomeMemberInfo();
			}
			memberBecomeInfo.userName = edUserName.getText().toString();
			memberBecomeInfo.carNo = edCarNumber.getText().toString();
			memberBecomeInfo.carVin = edCarVIN.getText().toString();
			memberBecomeInfo.engineNo = edCarEngineNo.getText().toString();
			memberBecomeInfo.regisDate = carRegisterDateTv.getText().toString();
			memberBecomeInfo.signDate = carGetCardDateTv.getText().toString();
			CXBUserCenter.getInstance().setBecomeMemberInfo(memberBecomeInfo);
			setResult(RESULT_OK);
            finish();

		}
	}

	@Override
	public void handleAbnormalOnUiThread(String modelName, int errorCode,
			String toastMsg) {
		super.handleAbnormalOnUiThread(modelName, errorCode, toastMsg);
		// A failure in either request lands here. It clears the progress indicator and shows the
		// server's message, and the activity stays open so the user can try again.
		dismissProgress();
		showToast(toastMsg);
	}
}
