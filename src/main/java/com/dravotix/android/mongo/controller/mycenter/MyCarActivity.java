/*
 * Shows one of the user's cars (cover image, model name, purchase year) and a form for violation
 * monitoring: province abbreviation, plate number, engine number, frame number and query city. Its
 * input comes from the view model parameters in alreadyBindBaseViewModel: the "myCar"
 * SlideListModel and the "isToSet" flag decide whether the form is shown and whether saving adds a
 * new record or modifies one. Clicks start tasks through doTask, and each result comes back to
 * refreshData keyed by the task's method name. A successful add or modify then reloads the user's
 * vehicle info, and that reply shows a toast and closes the screen. City choice goes through
 * CityChangeActivity and returns through onActivityResult.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.widget.abbrdialog.CarPlaceSimpleChooseAdapter;
import com.dravotix.android.mongo.controller.model.MyCarViewModel;
import com.dravotix.android.mongo.controller.peccancy.CapTransformation;
import com.dravotix.android.mongo.controller.peccancy.CityChangeActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.widget.ABBRDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.slidelistview.SlideListModel;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import common.saic.widget.ClearEditText;

import java.util.HashMap;
import java.util.List;

/**
 * 我的座驾
 */
public class MyCarActivity extends CommonBaseActivity implements
		View.OnClickListener, CustomizeDialog.CustomizeDialogListener, ABBRDialog.ABBRListener {
	private LinearLayout ll_to_controll_peccany;
	private AutoloadImageView velsetting_logo;
	private TextView vel_model_text_content;
	private TextView vel_date_text_content;   //购车时间
	private MyCarViewModel myCarViewModel;
	private SlideListModel slideListModel;
	/**
	 * True when the form is visible, meaning isToSet was set or the car already has a plate;
	 * onClick also uses it to pick add or modify.
	 */
	private boolean showPeccancy;
	private ClearEditText my_car_car_number;
	private ClearEditText my_car_engine_number;
	private ClearEditText my_car_drive_number;
	/**
	 * Read from the parameters and unboxed in alreadyBindBaseViewModel and onClick, so the
	 * parameters must carry it as a non-null Boolean.
	 */
	private Boolean isToSet;
	private RelativeLayout my_car_city;
	private TextView my_car_cityname;
	private TextView my_car_simple_name;
	private SelectModel selectModel;
	private View my_car_save_peccany;
	private String cityChangeString;
	/**
	 * Request code for the city screen; onActivityResult accepts a city only when this is paired
	 * with RESULT_OK_HOT as the result code.
	 */
	private final static int CITY_FOR_SELECT = 999;
	private final static int RESULT_OK_HOT = 888;
	private ABBRDialog dialog;
	private List<String> lists;
	private boolean isSuccess;
	private CarPlaceSimpleChooseAdapter adapter;
	private String abbr;
	/**
	 * Stays null until a city is picked; once set, its cityCode replaces the stored
	 * vehicleInfo.cityCode in both addPeccancy and updatePeccancy.
	 */
	private PeccancyCity peccancyCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car);
		// Keeps the soft keyboard hidden on entry even though the layout holds edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initTitleBar(R.string.title_lovecar,this.defaultLeftClickListener);
		initViews();

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The base view model is cast to MyCarViewModel; refreshData and the save paths read its
		// lists, isSuccess and parameters.
		myCarViewModel = (MyCarViewModel) baseViewModel;
		//控制违章布局显示
		if (myCarViewModel.parameters != null) {
			slideListModel = (SlideListModel) myCarViewModel.parameters
					.get("myCar");
			HashMap<String, Object> nextParam = new HashMap<String, Object>();
			showPeccancy=false;
			isToSet = (Boolean) myCarViewModel.parameters.get("isToSet");
			// For example, isToSet false with carNo "" leaves the form hidden, while any non-empty
			// carNo shows it prefilled.
			if (isToSet || !"".equals(slideListModel.vehicleInfo.carNo)) {
				showPeccancy =true;
			}
			// The alert that follows warns about overwriting only when the form is shown for an
			// existing record (showPeccancy true, isToSet false); with no parameters showPeccancy
			// stays false, so isToSet is not unboxed there.
			controllLinelayout(showPeccancy,
					slideListModel);
		}
		
		//展示提示信息
		if (showPeccancy && !isToSet) {
			((TextView)findViewById(R.id.tv_alert)).setText("您已经设置违章提醒，保存将会覆盖原有设置!");
		}else {
			((TextView)findViewById(R.id.tv_alert)).setText("");
		}
		
		if (slideListModel != null) {
			setData(slideListModel);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Each abbreviation reply builds a new adapter and dialog; the pick comes back through
		// onChoose.
		if (token.method.equals("getProvinceAbbrs")) {
			lists = myCarViewModel.lists;
			System.out.println(lists.toString());
			adapter = new CarPlaceSimpleChooseAdapter(this,lists);
			dialog =new ABBRDialog(MyCarActivity.this, this,this,7,lists,adapter);
			dialog.showDialog(0, 0);
		}
		//添加违章监控车辆的回调
		if (token.method.equals("addPeccancyMonitorVehicle")) {
			// Add and modify both use the view model's isSuccess flag; on success the vehicle info
			// is reloaded for the current user, and on failure nothing here reacts and the screen
			// stays open.
			isSuccess = myCarViewModel.isSuccess;
			if (isSuccess) {
				//重新调用列表初始化，拿到设置成功的车辆信息
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", UserCenter.getInstance().getUser().userId);
				doTask("getUserVelModelInfo", params);
			}
		}
		//修改违章监控车辆
		if (token.method.equals("modifyPeccancyMonitorVehicle")) {
			isSuccess = myCarViewModel.isSuccess;
			if (isSuccess) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", UserCenter.getInstance().getUser().userId);
				doTask("getUserVelModelInfo", params);
			}
		}
		//刷新列表的回调
		if (token.method.equals("getUserVelModelInfo")) {
			// The toast and finish run whenever this task's reply arrives, with no check of its
			// content.
			ToastUtils.show(this,"保存成功");
			finish();
		}
	}

	/**
	 * 控制违章信息布局 当isToSet或有填写的违章车辆信息时显示该布局
	 * 
	 * @param isSetPeccany
	 */
	private void controllLinelayout(boolean isSetPeccany, SlideListModel slideListModel) {
		// Both branches end by reading slideListModel.vehicleInfo.carNo, so the model and its
		// vehicleInfo must be non-null even when the form is hidden.
		if (isSetPeccany) {
			ll_to_controll_peccany.setVisibility(View.VISIBLE);
			my_car_car_number.setText(slideListModel.vehicleInfo.carNo);
			my_car_engine_number.setText(slideListModel.vehicleInfo.engineNo);
			my_car_drive_number.setText(slideListModel.vehicleInfo.frameNo);
			my_car_save_peccany.setVisibility(View.VISIBLE);
			my_car_cityname.setText(slideListModel.vehicleInfo.cityName);
		} else {
			ll_to_controll_peccany.setVisibility(View.GONE);
			my_car_save_peccany.setVisibility(View.GONE);
		}   //车牌号首字为省份简称，其余为号码
		// A non-empty plate is split after its first character, so "A12345" puts "A" in the
		// abbreviation label and "12345" in the number field, replacing the full plate set above.
		if (! slideListModel.vehicleInfo.carNo.equals("")) {
			my_car_simple_name.setText(slideListModel.vehicleInfo.carNo.subSequence(0, 1));
			my_car_car_number.setText(slideListModel.vehicleInfo.carNo.substring(1));
			my_car_engine_number.setText(slideListModel.vehicleInfo.engineNo);
			my_car_drive_number.setText(slideListModel.vehicleInfo.frameNo);
			my_car_cityname.setText(slideListModel.vehicleInfo.cityName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == CITY_FOR_SELECT)&&(resultCode==RESULT_OK_HOT)) {
			// The returned Intent must carry a "peccancyCity" extra; it is kept so the save
			// methods send its cityCode.
			peccancyCity = (PeccancyCity) data.getSerializableExtra("peccancyCity");
			my_car_cityname.setText(peccancyCity.cityName);
		}

	}

	/**
	 * 设置数据
	 * 
	 * @param slideListModel
	 */
	private void setData(SlideListModel slideListModel) {
		// Falls back to default_image_icon as the placeholder image.
		velsetting_logo.loadImage(slideListModel.velModels.velCoverImg,
				R.drawable.default_image_icon);

		// Brand and series go on the first line and the model name on the second, after a newline
		// and a space.
		vel_model_text_content
				.setText(slideListModel.velModels.velBrandName + " "
						+ slideListModel.velModels.velSeriesName + "\n "
						+ slideListModel.velModels.velModelName);

		// Only the first four characters of velBuyDate are shown; a shorter string makes substring
		// throw, and the year is left blank.
		try {
			vel_date_text_content.setText(slideListModel.velBuyDate.substring(
					0, 4));
		} catch (IndexOutOfBoundsException e) {
			vel_date_text_content.setText("");
			e.printStackTrace();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		velsetting_logo = (AutoloadImageView) findViewById(R.id.velsetting_logo);
		vel_model_text_content = (TextView) findViewById(R.id.vel_model_text_content);
		vel_date_text_content = (TextView) findViewById(R.id.vel_date_text_content);
		ll_to_controll_peccany = (LinearLayout) findViewById(R.id.ll_to_controll_peccany);
		my_car_save_peccany = findViewById(R.id.my_car_save_peccany);
		my_car_save_peccany.setOnClickListener(this);
		my_car_car_number = (ClearEditText) findViewById(R.id.my_car_car_number);
		my_car_engine_number = (ClearEditText) findViewById(R.id.my_car_engine_number);
		my_car_drive_number = (ClearEditText) findViewById(R.id.my_car_drive_number);
		my_car_city=(RelativeLayout) findViewById(R.id.my_car_city);
		my_car_city.setOnClickListener(this);
		my_car_simple_name=(TextView) findViewById(R.id.my_car_simple_name);
		my_car_simple_name.setOnClickListener(this);
		my_car_cityname = (TextView) findViewById(R.id.my_car_cityname);
        // A TransformationMethod changes only how text is displayed, so getText() in veryfy and
        // the save methods still returns the text as typed.
        my_car_car_number.setTransformationMethod(new CapTransformation());
        my_car_drive_number.setTransformationMethod(new CapTransformation());
        my_car_engine_number.setTransformationMethod(new CapTransformation());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击跳转到选择城市界面
		case R.id.my_car_city:
			HashMap<String, Object> paramsA = new HashMap<String, Object>();
			// Passes CITY_FOR_SELECT so the chosen city comes back to onActivityResult, with
			// "getPeccancyCitys" as the task the next screen is routed with.
			Route.route().nextController(this,CityChangeActivity.class.getName(),paramsA,CITY_FOR_SELECT,"getPeccancyCitys");
			break;
		case R.id.my_car_save_peccany:
			//非空验证
			boolean veryfy = veryfy();
			if (veryfy) {
				return ;
			}
			// A new record is added when isToSet was given or the car had no plate; otherwise the
			// existing record is modified.
			if (isToSet || !showPeccancy) {   //插入一条新的违章车辆
				addPeccancy();
			} else {   //更新原有车辆的违章信息
				updatePeccancy();
			}
			break;

		case R.id.my_car_simple_name:
			//获取省份简称

			
			doTask("getProvinceAbbrs", null);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证输入内容是否为空，不填的情况下提醒
	 * @return
	 */
	private boolean veryfy() {
		// Checks run in the order city, plate, frame, engine, and only the first empty field gets
		// a toast because of the else-if chain.
		boolean temp =false;
		if (my_car_cityname.getText().toString()==null
				||my_car_cityname.getText().toString().equals("")) {
			ToastUtils.show(this,"不要心急哟，查询城市还空着呐");
			temp =true;
		}else if(my_car_car_number.getText().toString()==null||my_car_car_number.getText().toString().equals("")){
			ToastUtils.show(this,"不要心急哟，车牌号还空着呐");
			temp =true;
		}else if(my_car_drive_number.getText().toString()==null||my_car_drive_number.getText().toString().equals("")){
			ToastUtils.show(this,"不要心急哟，车架号还空着呐");
			temp =true;
		}else if (my_car_engine_number.getText().toString()==null||my_car_engine_number.getText().toString().equals("")) {
			ToastUtils.show(this,"不要心急哟，发动机号还空着呐");
			temp =true;
		}
		return temp;
	}

	/**
	 * 添加一辆新的违章车辆
	 */
	private void addPeccancy() {
		// The plate is rebuilt from the abbreviation label plus the number field, so "A" and
		// "12345" send "A12345".
		String carNo =my_car_simple_name.getText().toString() +my_car_car_number.getText().toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserCenter.getInstance().getUser().userId);
		params.put("carNo", carNo);
		params.put("velAssetId", slideListModel.velModels.velAssetId);
		// A city picked on this visit wins; otherwise the car's stored city code is sent again.
		if (peccancyCity!=null) {
			params.put("cityCode", peccancyCity.cityCode);
		}else {
			params.put("cityCode", slideListModel.vehicleInfo.cityCode);
		}
		params.put("engineNo",  my_car_engine_number.getText().toString());
		params.put("frameNo",  my_car_drive_number.getText().toString());
		doTask("addPeccancyMonitorVehicle", params);

	}

	/**
	 * 更新原有车辆的违章信息
	 */
	private void updatePeccancy() {
		// Builds the same parameters as addPeccancy; only the task name differs, so a change to
		// the fields sent should be made in both.
		String carNo =my_car_simple_name.getText().toString() +my_car_car_number.getText().toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserCenter.getInstance().getUser().userId);
		params.put("carNo", carNo);
		params.put("velAssetId", slideListModel.velModels.velAssetId);
		if (peccancyCity!=null) {
			params.put("cityCode", peccancyCity.cityCode);
		}else {
			params.put("cityCode", slideListModel.vehicleInfo.cityCode);
		}
		params.put("engineNo",  my_car_engine_number.getText().toString());
		params.put("frameNo",  my_car_drive_number.getText().toString());
		doTask("modifyPeccancyMonitorVehicle", params);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * The four CustomizeDialogListener callbacks are required by the interface and do nothing on
	 * this screen.
	 */
	@Override
	public void onPositiveClick(int func) {
	}

	@Override
	public void onNeutralClick(int func) {
	}

	@Override
	public void onNegativeClick(int func) {
	}

	@Override
	public void onInitDown(int func) {
	}

	@Override
	public void onChoose() {
		// Called by the abbreviation dialog after a pick; dialog is assigned in refreshData before
		// the dialog is shown, so it is set here.
		my_car_simple_name.setText(dialog.getABBR());
	}

}
