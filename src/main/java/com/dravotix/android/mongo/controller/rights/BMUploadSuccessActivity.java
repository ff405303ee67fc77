/*
 * Collects driving-license details for member certification and submits them in two chained server
 * tasks. onCreate takes the license image path from the launching Intent, then initViews shows
 * that image and prefills the form from the cached BecomeMemberInfo. The bottom button runs
 * enterText, which validates the fields in a fixed order and starts the "updatePicture" upload
 * with the image file. refreshData then uses the returned picture URL to send
 * "submitCertification" with the form values. On success it writes the values back to the cache
 * and routes onward. Both date fields share one picker dialog, and nowDialog records which field
 * opened it.
 */
package com.dravotix.android.mongo.controller.rights;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.car.CarActivity;
import com.dravotix.android.mongo.controller.model.BMUploadSuccessModel;
import com.dravotix.android.mongo.controller.peccancy.CapTransformation;
import com.dravotix.android.mongo.service.models.BecomeMemberInfo;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener;

import java.io.File;
import java.util.HashMap;

public class BMUploadSuccessActivity  extends CommonBaseActivity  implements OnClickListener,CustomizeDialogListener {
	
	/**
	 * Set in alreadyBindBaseViewModel; refreshData reads the uploaded picture path from it after
	 * "updatePicture" completes.
	 */
	private BMUploadSuccessModel bMUploadSuccessModel;
	
	/**
	 * Overwritten in onCreate by the Intent extra, so it is null when the extra is absent;
	 * initViews and enterText both check for null.
	 */
	private String imagePath = "" ;
	
	private ScrollView customScrollView ;
	private EditText edCarNumber,edCarVIN,edCarEngineNo,edUserName;
	private Bitmap bitmap ;
	private ImageView becomeImageView;
	private TextView carRegisterDateTv,carGetCardDateTv;
	/**
	 * Either the cached member info or a fresh object; the date picker writes regisDate and
	 * signDate here, and enterText checks those two fields rather than the TextViews.
	 */
	private BecomeMemberInfo info;
	private String imageUrl = "";

	private CustomizeDatePickerDialog dateDialog ;
	
	/**
	 * Holds the view id of the date field that last opened the shared picker, so onPositiveClick
	 * knows which field and which info field receive the chosen date.
	 */
	private int nowDialog;
	
	private final Handler mHandler = new Handler();
	
	/**
	 * Checks the image file, name, VIN, engine number, plate, registration date and issue date in
	 * that order. Each check runs only if the previous one set isEnterNext, so only the first
	 * failure shows a toast. The upload starts only when every check passes.
	 */
	private void enterText(){
		boolean isEnterNext = false;
		
		File file = imagePath != null ? new File(imagePath) : null;
		if(file != null && file.exists()){
			String strName = edUserName.getText().toString();
			if(TextUtils.isEmpty(strName)){
				showToast("请输入车主姓名");
			}else{
				Log.i("TAG", "用户名:"+strName);
				
				// matches() tests the whole string, so the name must be 2 to 20 Latin letters or
				// CJK ideographs; "A" or "Li3" fail.
				if(strName.matches("^[a-zA-Z\u4E00-\u9FA5]{2,20}")){
					isEnterNext = true;
				}else{
					showToast("请填写中文或英文的车主姓名");
				}
				
				if(isEnterNext){//下一个
					isEnterNext = false;
					
					strName = edCarVIN.getText().toString();
					if(TextUtils.isEmpty(strName)){
						showToast("请输入车架号");
					}else{
						Log.i("TAG", "车架号:"+strName);
						// The pattern allows at most 17 characters and the length test requires at
						// least 17, so only exactly 17 letters or digits pass.
						if(strName.matches("^[a-zA-Z0-9]{1,17}") && strName.length() >= 17){
							isEnterNext = true;
						}else{
							showToast("请输入正确的车架号");
						}
					}
					
					if(isEnterNext){
						isEnterNext = false;
						
						strName = edCarEngineNo.getText().toString();
						if(TextUtils.isEmpty(strName)){
							showToast("请输入完整的发动机号");
						}else{
							Log.i("TAG", "发动机号"+strName);
							isEnterNext = true;
						}
						
						if(isEnterNext){
							isEnterNext = false;
							
							strName = edCarNumber.getText().toString();
							if(TextUtils.isEmpty(strName)){
								showToast("请输入车牌");
							}else{
								Log.i("TAG", "车牌号"+strName);
								// One CJK character, one letter, then 1 to 5 letters or digits,
								// with a minimum length of 7, so only 7-character plates pass: one
								// ideograph + "A" + "12345" passes, one ideograph + "A" + "1234"
								// fails.
								if(strName.matches("^[\u4E00-\u9FA5]{1}[a-zA-Z]{1}[a-zA-Z0-9]{1,5}") && strName.length() >= 7){
									isEnterNext = true;
								}else{
									showToast("请输入正确车牌号码");
								}
							}
							
							if(isEnterNext){
								isEnterNext = false;
								if(!TextUtils.isEmpty(info.regisDate )){
									isEnterNext = true;
								}else{
									showToast("请输入行驶证上的注册日期");
								}
								
								if(isEnterNext){
									isEnterNext = false;
									if(!TextUtils.isEmpty(info.signDate)){
										isEnterNext = true;
									}else{
										showToast("请输入行驶证上的发证日期");
									}
									
									if(isEnterNext){
										showProgress();
										HashMap<String, Object> params = new HashMap<String, Object>();
										// Only the image file is uploaded here; the other fields
										// are read again from the views in refreshData once the
										// upload returns.
										params.put("file", file);
										doTask("updatePicture", params);
									}
								}
								
							}
						}
						
						
					}
					
					
				}
			}
		}else{
			showToast("未发现行驶证图片，请返回重新上传！");
		}
	}
	
	  /**
	   * Expects imagePath to be set already, which onCreate does before calling this method.
	   */
	  private void initViews() {
          View btn = findViewById(R.id.bottom_btn);
          btn.setOnClickListener(this);
          becomeImageView = (ImageView) findViewById(R.id.becomeImageView);
          customScrollView = (ScrollView) findViewById(R.id.customScrollView);
          edUserName = (EditText) findViewById(R.id.edCarName);
          edCarNumber = (EditText) findViewById(R.id.edCarNumber);
          edCarVIN = (EditText) findViewById(R.id.edCarVIN);
          edCarEngineNo = (EditText) findViewById(R.id.edCarEngineNo);
          carRegisterDateTv = (TextView) findViewById(R.id.edCarRegisterDate);
          carGetCardDateTv = (TextView) findViewById(R.id.edCarGetDate);
          carRegisterDateTv.setOnClickListener(this);
          carGetCardDateTv.setOnClickListener(this);
          if(CXBUserCenter.getInstance().getBecomeMemberInfo() != null){
              info = CXBUserCenter.getInstance().getBecomeMemberInfo();
          }else{
              info = new BecomeMemberInfo();
          }
          edUserName.setText(info.userName);
          edCarNumber.setText(info.carNo);
          edCarVIN.setText(info.carVin);
          edCarEngineNo.setText(info.engineNo);
          // The black text color is applied only when a stored date is actually shown, and
          // onPositiveClick does the same after a pick.
          if(!info.regisDate.equals("")){
              carRegisterDateTv.setText(info.regisDate);
              carRegisterDateTv.setTextColor(getResources().getColor(android.R.color.black));
          }
          
          if(!info.signDate.equals("")){
              carGetCardDateTv.setText(info.signDate);
              carGetCardDateTv.setTextColor(getResources().getColor(android.R.color.black));
          }
          

          if (imagePath != null && !imagePath.equals("")){
              // The decoded bitmap is kept in a field so onDestroy can recycle it.
              bitmap = BitmapFactory.decodeFile(imagePath);
              becomeImageView.setImageBitmap(bitmap);
          }
          // Default target field for the picker until a date field is clicked.
          nowDialog = R.id.edCarRegisterDate ;
          listenEditText();
	}
	  
	/**
	 * 监听文本输入
	 */
	private void listenEditText(){
		edUserName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// A TransformationMethod changes only how the text is displayed, so getText() still
		// returns the plate exactly as typed when it is validated and submitted.
		edCarNumber.setTransformationMethod(new CapTransformation());
		edCarNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edCarVIN.addTextChangedListener(new TextWatcher() {//监听车架号
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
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
	  
	/**
	 * Builds the picker's initial date from the current time formatted as yyyyMMddHHmmss:
	 * characters 0–3 give the year, 4–5 the month and 6–7 the day. If the formatted string is null
	 * or empty, all three stay 0. The id 5 passed to the dialog is the func value that
	 * onPositiveClick handles.
	 */
	private void showDialog(){
			String dateStr = CXBUserCenter.getInstance().longToString(System.currentTimeMillis(),  "yyyyMMddHHmmss");
			int year = 0;
			int month = 0;
			int day = 0;
			if(dateStr != null && !dateStr.equals("")){
				year = Integer.parseInt(dateStr.substring(0, 4));//获取日历的年份
				month = Integer.parseInt(dateStr.substring(4,6));;//获取日历的月份
				day = Integer.parseInt(dateStr.substring(6,8));;//获取日历的天数
			}
			
		dateDialog = new CustomizeDatePickerDialog(this, this, 5,year,month,day);
		dateDialog.showDialog(0, 0);
		dateDialog.setTodayMaxDate();
	}
	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Must run before refreshData, because refreshData reads the upload result through this
		// cast model.
		bMUploadSuccessModel = (BMUploadSuccessModel)baseViewModel;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn://下一步
			enterText();
			break;
			
		case R.id.edCarRegisterDate:
			// nowDialog is set before the dialog opens so the confirmed date is routed back to the
			// field that was clicked.
			nowDialog = R.id.edCarRegisterDate ;
			showDialog();//注册日期
			break;
		case R.id.edCarGetDate:
			nowDialog = R.id.edCarGetDate ;
			showDialog();//发证日期
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_upload_success);
		initTitleBar(R.string.title_become_member, defaultLeftClickListener);
		// Read before initViews, which decodes this path into the preview image.
		imagePath = getIntent().getStringExtra("imagePath");
		initViews();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the preview bitmap's memory; the null assignment stops a second pass
		// from touching it again.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
	}
	@Override
	public void onInitDown(int func) {
		
	}
	@Override
	public void onNegativeClick(int func) {
		
	}
	
	@Override
	public void onNeutralClick(int func) {
		
	}
	
	@Override
	public void onPositiveClick(int func) {
		
		switch (func) {
		
		case 5:
			
			
			// The date is joined as year-month-day with hyphens, using the dialog's getter values
			// as they are; the same string goes into the TextView and into info.
			String insTime = new StringBuilder().append(dateDialog.getYear()).append("-")
					.append(dateDialog.getMonth()).append("-").append(dateDialog.getDay()).toString();
			if(nowDialog == R.id.edCarRegisterDate){
				carRegisterDateTv.setText(insTime);
				carRegisterDateTv.setTextColor(getResources().getColor(android.R.color.black));
				info.regisDate = insTime;//设置注册日期
			}else if(nowDialog == R.id.edCarGetDate){
				carGetCardDateTv.setText(insTime);
				carGetCardDateTv.setTextColor(getResources().getColor(android.R.color.black));
				info.signDate = insTime;//设置发证日期
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, it scrolls 100 pixels down after 800 ms, once layout has
		// had time to finish.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				customScrollView.smoothScrollTo(0, 100);
			}
		}, 800);
	}
	@Override
	public void refreshData(TaskToken taskToken) {
		super.refreshData(taskToken);
		if (taskToken.method
				.equals("updatePicture")) {
			// picProPath from the upload response becomes the picUrl sent with the certification
			// request.
			imageUrl = bMUploadSuccessModel.imageUrl.picProPath;
			Log.i("uploadsuccess",imageUrl);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId+"");
			params.put("name", edUserName.getText().toString());
			params.put("velAssetId", info.carAssetId);
			params.put("velBrandId", info.carBrandId);
			params.put("velSeriesId", info.carSeriesId);
			params.put("carNo", edCarNumber.getText().toString());//车牌号
			params.put("vinCode", edCarVIN.getText().toString());//车架号
			params.put("phone", info.userPhone);
			params.put("picUrl", imageUrl);
			params.put("engineCode", edCarEngineNo.getText().toString());//引擎号
			// Dates are sent from the TextViews' text, which matches info once a date has been
			// chosen or prefilled.
			params.put("registDate", carRegisterDateTv.getText().toString());//注册日期
			params.put("signDate", carGetCardDateTv.getText().toString());//发证日期
			doTask("submitCertification", params);
			
		}else if(taskToken.method.equals("submitCertification")){
			dismissProgress();
			showToast("申请认证成功!");
			// This local info hides the field of the same name. It updates the cached object, or a
			// new one if none exists, so the next visit can prefill the form.
			BecomeMemberInfo info = CXBUserCenter.getInstance().getBecomeMemberInfo();
			if(info == null){
				info = new BecomeMemberInfo();
			}
			
			info.userName = edUserName.getText().toString();
			info.carNo = edCarNumber.getText().toString();
			info.carVin = edCarVIN.getText().toString();
			info.engineNo = edCarEngineNo.getText().toString();
			info.regisDate = carRegisterDateTv.getText().toString();//注册日期
			info.signDate = carGetCardDateTv.getText().toString();//发证日期
			CXBUserCenter.getInstance().setBecomeMemberInfo(info);
			
			// The application-wide fromMemberOrCar flag chooses the destination. When it is true,
			// MemberMissionActivity.isFromFirst picks between the mission screen and the rights
			// screen. When it is false, the user returns to CarActivity.
			if(MongoApplication.getInstance().fromMemberOrCar){//true 来自成为会员			 
				if(MemberMissionActivity.isFromFirst){//来自一级 先到会员任务
					Intent intent = new Intent(this, MemberMissionActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
					Route.route().nextControllerWithIntent(this,
							MemberMissionActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
				}else{
					Intent intent = new Intent(this, GetRightsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
					Route.route().nextControllerWithIntent(this,
							GetRightsActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
				}
			}else{
				Intent intent= new Intent(this, CarActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
				// With CLEAR_TOP, adding SINGLE_TOP makes an existing CarActivity instance receive
				// the Intent instead of being recreated.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Route.route().nextControllerWithIntent(this,
						CarActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
			}
			
		}
	}

	@Override
	public void requestFailedHandle(TaskToken taskToken, int errcode,
			String errmsg) {
		// Handles a failure of either task the same way: it hides the progress indicator and shows
		// one generic failure toast.
		super.requestFailedHandle(taskToken, errcode, errmsg);
		dismissProgress();
		showToast("认证失败");
	}

}
