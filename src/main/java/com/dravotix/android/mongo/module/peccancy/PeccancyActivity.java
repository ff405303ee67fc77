/*
 * Shows traffic-violation records and fines for the logged-in user's cars. Each car is a page in a
 * ViewPager, with a row of dots below it, and the violations of the chosen car fill a ListView.
 * The car list comes from CXBUserCenter into presentModel; showCar builds the pager and dots and
 * then calls onPageSelected, which resets the payment selection and calls requestPeccancy.
 * requestPeccancy sends a Panel request, and jetDataOnUiThread takes the reply by key and fills
 * the list. Tapping payable rows adds to totals held in fields, and payBtn passes the selection
 * and totals on to PeccancyReservationActivity. onActivityResult reloads or edits the car list
 * when child screens return.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.module.peccancy.remind.PeccancyConfigActivity;
import com.dravotix.android.mongo.module.peccancy.remind.PeccancyWriteLicensePlateActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 违章扣分查询Activity
 */

public class PeccancyActivity extends PanelActivity<PeccancyModel> implements OnPageChangeListener, OnClickListener, OnItemClickListener {
    


	/**
	 * Index of the current car in presentModel.userVelModelInfoList and in the pager. It is shared
	 * by onPageSelected, onActivityResult, payBtn and complateCarInfo, so they all act on the same
	 * car.
	 */
	int position = 0;
	private ListView listview;
	private TextView stateTv;
	private CarPagerAdapter carAdapter;
	private PeccancyInfoAdapter peccancyAdapter;
	private ViewPager viewpager;
	private LinearLayout segment_layout;
	PeccancyModel presentModel;
	/**
	 * Rows the user has selected for payment. It is cleared, and the three totals are zeroed,
	 * whenever the page changes or onResume refreshes.
	 */
	ArrayList<PeccancyItemInfo> datas;
	/**
	 * Running sum of the selected rows' amount strings; onItemClick adds to it or subtracts from
	 * it as a row is selected or cleared.
	 */
	private int totalAmount;
	int serviceCharge;
	int totalMoney;
	int canPayNum;
	
	private OnClickListener selectCityOnClickListener = new SelectCityClickListener(this);

	/** 完善车辆信息点击监听事件 **/
	private OnClickListener completeOnClickListener = new CompleteCarClickListener(this);
	
	/**
	 * presentModel is assigned only in initViewport, so the logged-in branch here relies on
	 * initViewport having already run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy);
		
		initTitleBar(R.string.title_right_peccancy, defaultLeftClickListener, this, R.string.peccancy_tips_16);
		
		listview = (ListView)findViewById(R.id.listview);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		segment_layout = (LinearLayout) findViewById(R.id.segment_layout);
		stateTv = (TextView)findViewById(R.id.show_state);
		viewpager.addOnPageChangeListener(this);
		listview.setOnItemClickListener(this);
		
		carAdapter = new CarPagerAdapter(this, null);
		carAdapter.setCompleteOnClickListener(completeOnClickListener);
		carAdapter.setSelectCityOnClickListener(selectCityOnClickListener);
		carAdapter.initView();
		viewpager.setAdapter(carAdapter);
		
		// A cached car list is drawn at once, then a fresh list is fetched. Its reply, keyed
		// "getUserVelModelInfo", redraws the pager in jetDataOnUiThread.
		if (CXBUserCenter.getInstance().isLogin()) {
			if (presentModel.userVelModelInfoList != null && !presentModel.userVelModelInfoList.isEmpty()) {
				showCar(presentModel.userVelModelInfoList);
			}
			
			if (CXBUserCenter.getInstance().isNetworkConnected(this)) {
				
				showProgress();
				
		        HashMap<String, Object> dataMap = new HashMap<String, Object>();
		    	dataMap.put("userId", ""+CXBUserCenter.getInstance().getUser().userId);
		    	Panel.request(myModel(), dataMap, "getUserVelModelInfo");
			} else {
				showToast("网络不给力");
			}
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	/**
	 * Assigns presentModel, which onCreate and every handler below dereference.
	 */
	@Override
	public void initViewport(HashMap<String, ?> extra, PeccancyModel model) {
		super.initViewport(extra, model);
		
		// Without a login the screen closes. Otherwise the car list is taken from CXBUserCenter.
		if (!CXBUserCenter.getInstance().isLogin()) {
			showToast("未登录");
			finish();
		} else {
			presentModel = model;
			presentModel.userVelModelInfoList = CXBUserCenter.getInstance().getUserVelModelInfoLists();
		}
	
	}

	
	/**
	 * Panel replies come here by key: the car list, the violation query result, or a city looked
	 * up for a car.
	 */
	@Override
	public void jetDataOnUiThread(PeccancyModel model, String key) {
		
		if (key.contentEquals("getUserVelModelInfo")) {
			dismissProgress();
			
			if (presentModel.userVelModelInfoList != null && !presentModel.userVelModelInfoList.isEmpty()) {
				showCar(presentModel.userVelModelInfoList);
			}
			
		}else {
		
		if (key.equals("queryPeccancyInfo")) {
			
			dismissProgress();
			
			// Null checks stop at presentModel.peccancyInfo, so a reply without
			// peccancyPayInfoVOList would fail on size().
			final ArrayList<PeccancyItemInfo> peccancyPayInfoList = presentModel.peccancyInfo.peccancyPayInfoVOList;
			
            final int size = peccancyPayInfoList.size();
    		int num = 0;
    		for (int i = 0; i < size; i++) {
				if (peccancyPayInfoList.get(i).status.contentEquals("2")) {
					num++;
				}
			}
    		// canPayNum counts rows whose status is "2", the status onItemClick treats as payable;
    		// for statuses "1","2","2" it becomes 2.
    		canPayNum = num;
			stateTv.setVisibility(View.GONE);
			if (!listview.isShown()) {
				listview.setVisibility(View.VISIBLE);
			}
			// The adapter is created on the first reply only; later replies swap in the new data
			// on the same adapter.
			if (listview.getAdapter() == null) {
				peccancyAdapter = new PeccancyInfoAdapter(this, peccancyPayInfoList);
				listview.setAdapter(peccancyAdapter);
			} else {
				peccancyAdapter.setDatas(peccancyPayInfoList);
			}
			peccancyAdapter.notifyDataSetChanged();
			final PeccancyVaildAndCouponInfo peccancyInfo = presentModel.peccancyInfo;
			showPeccancyInfo(peccancyInfo.totalAmount, peccancyInfo.totalPoints, peccancyInfo.number);
			// Passing false shows the second bottom layout and disables the pay button until a row
			// is selected.
			showBottomLayout(false);
		}
		if (key.equals("getPeccancyCityInfoByAssertId")) {
			

        	// This reply answers the lookup that requestPeccancy sends when the car has no city. A
        	// non-empty city is stored on the current car, and showCar then calls requestPeccancy
        	// again, which now has a city and sends "queryPeccancyInfo". With an empty city
        	// nothing changes.
        	UserVelModelInfo cityDMInfo = presentModel.userVelModelInfoList.get(position);
        	if (!TextUtils.isEmpty(presentModel.peccancyCity.cityCode)) {
        		cityDMInfo.cityCode = presentModel.peccancyCity.cityCode;
        		cityDMInfo.cityName = presentModel.peccancyCity.cityName;
        		showCar(presentModel.userVelModelInfoList);
        	}
        	
		}

		}
	}
	
	/**
	 * A failed violation query shows the server message in stateTv instead of the list; other keys
	 * go to the base class.
	 */
	@Override
	public void handleAbnormalOnUiThread(String key, int code, String msg) {
		
		dismissProgress();
		
		if (key.equals("queryPeccancyInfo")) {
			
			if (stateTv.getVisibility() == View.GONE)
				stateTv.setVisibility(View.VISIBLE);
			stateTv.setText(msg);
			
		} else
			super.handleAbnormalOnUiThread(key, code, msg);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cases are chosen by resultCode, not requestCode, so each child screen's result code
		// decides what happens here.
		switch (resultCode) {
		// An edited car replaces the entry at position.
		case 34:
			if (data != null) {

				final UserVelModelInfo userVelModelInfo = (UserVelModelInfo)data.getSerializableExtra("userVelModelInfo");
				// Replacing the entry at the same index keeps the pager order, and writing the
				// list back to CXBUserCenter keeps later reads in step.
				presentModel.userVelModelInfoList.remove(position);
				presentModel.userVelModelInfoList.add(position,userVelModelInfo);
				CXBUserCenter.getInstance().setUserVelModelInfoLists(presentModel.userVelModelInfoList);
				showCar(presentModel.userVelModelInfoList);
			}
			break;
		
		// The car list is re-read from CXBUserCenter and then fetched again from the server, as
		// onCreate does. position keeps the current pager page.
		case 50:
			position = viewpager.getCurrentItem();
			presentModel.userVelModelInfoList = CXBUserCenter.getInstance().getUserVelModelInfoLists();
			if (presentModel.userVelModelInfoList != null && !presentModel.userVelModelInfoList.isEmpty()) {
				showCar(presentModel.userVelModelInfoList);
			}
			
			if (CXBUserCenter.getInstance().isNetworkConnected(this)) {
				
				showProgress();
				
		        HashMap<String, Object> dataMap = new HashMap<String, Object>();
		    	dataMap.put("userId", ""+CXBUserCenter.getInstance().getUser().userId);
		    	Panel.request(myModel(), dataMap, "getUserVelModelInfo");
			} else {
				showToast("网络不给力");
			}
			
			break;
			
		// A city was chosen for the current car. It is saved to the server with the full car
		// record, and showCar then queries again with the new city.
		case 18:
			if (data != null) {
				final PeccancyCity city = (PeccancyCity)data.getSerializableExtra("city");
				log("REQUEST_CODE=" + city.toString());
				final UserVelModelInfo dmInfo = presentModel.userVelModelInfoList.get(position);
				dmInfo.cityName = city.cityName;
				dmInfo.cityCode = city.cityCode;
				updateCityInfoByCar(dmInfo);
				showCar(presentModel.userVelModelInfoList);
			}
			break;
		case 291: // Car Added
			
			if (data != null) {
				final UserVelModelInfo userVelModelInfo = (UserVelModelInfo)data.getSerializableExtra("userVelModelInfo");
				List<UserVelModelInfo> userVelModelInfoLists = CXBUserCenter.getInstance()
						.getUserVelModelInfoLists();
				// A null or empty stored list becomes a new list, so the first car can be
				// appended.
				if (userVelModelInfoLists == null || userVelModelInfoLists.size() == 0) {
					userVelModelInfoLists = new ArrayList<UserVelModelInfo>();
				}
				userVelModelInfoLists.add(userVelModelInfo);
				CXBUserCenter.getInstance().setUserVelModelInfoLists(
						userVelModelInfoLists);

				

				// The new car goes on to PeccancyConfigActivity with request code 10.
				// presentModel's list is not changed here; a later result such as 50 reloads it
				// from CXBUserCenter.
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("userVelModelInfo", userVelModelInfo);
				param.put("from", "peccancy_addcar");
				ActivityRouter.xNext(this, PeccancyConfigActivity.class, param, 10);
			}
			
			break;

		default:
			break;
		}
	}
	
    @Override
    @DataCollector(page = "PeccancyActivity", method = "onResume")
	protected void onResume() {
		super.onResume();
		
		// 重新请求数据
		if (MongoApplication.getInstance().isNeedRefreshPeccancy) {
			MongoApplication.getInstance().isNeedRefreshPeccancy = false;
			if (datas != null && datas.size() > 0) {
				datas.clear();
			}
			totalAmount = 0;
			serviceCharge = 0;
			totalMoney =0;
			
			requestPeccancy(position);
		}
	}

	/**
	 * Sends the whole car record with its new city through "modifyUserVelModel", so the server
	 * keeps every other field as it was. The userId is read from UserCache.
	 */
	private void updateCityInfoByCar(UserVelModelInfo dmInfo) {
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		int uid = com.dravotix.android.a.a.UserCache.getInstance().getUser().userId;
		param.put("userId", uid);
		param.put("velBrandId", dmInfo.velModels.velBrandId);// 品牌
		param.put("velSeriesId", dmInfo.velModels.velSeriesId);// 车系
		param.put("velModelId", dmInfo.velModels.velModelId);// 车型
		param.put("velAssetId", dmInfo.velModels.velAssetId);// 车型资产
		param.put("velBuyDate", dmInfo.velBuyDate);// 购车日期
		param.put("carNo", dmInfo.velModels.licensePlate);//车牌号
		param.put("totalMileage", dmInfo.totalMileage);//里程
		param.put("engineNo", dmInfo.velModels.engineNumber);// 发动机号
		param.put("frameNo", dmInfo.velModels.vin);//VIN
		param.put("cityCode", dmInfo.cityCode);
		param.put("cityName", dmInfo.cityName);
		
		Panel.request(myModel(), param, "modifyUserVelModel");
	}
	
	private void showPeccancyInfo(String s) {
		
		stateTv.setVisibility(View.VISIBLE);
		stateTv.setText(s);
	
	}
	
	
	/**
	 * The pay layout and list are hidden first, so only the outcome of this call shows. There are
	 * three outcomes: no cars, incomplete car data, or a missing city, each shown as text in
	 * stateTv; otherwise the query is sent.
	 */
	private void requestPeccancy(int position) {
		
		findViewById(R.id.peccancy_pay_layout).setVisibility(View.GONE);
		listview.setVisibility(View.GONE);

		if (presentModel.userVelModelInfoList == null || presentModel.userVelModelInfoList.isEmpty()) {
			noVelModel();
			showPeccancyInfo("未添加车辆");
			return;
		}
		
		final UserVelModelInfo dmInfo = presentModel.userVelModelInfoList.get(position);
		String carNo = dmInfo.velModels.licensePlate; //车牌号
		String enginNo = dmInfo.velModels.engineNumber; //发动机号
		String enginLast6No = dmInfo.velModels.vin; //车架号
		String citycode = dmInfo.cityCode; //城市编码
		
		// The plate, engine number and VIN must all be non-empty before the city is checked.
		if (TextUtils.isEmpty(carNo) || TextUtils.isEmpty(enginNo) || TextUtils.isEmpty(enginLast6No)) {
			uncompateInfo();
			showPeccancyInfo("查询车辆信息不完整");
			
		} else {
			// With no city, the server is asked for one by velAssetId; the reply goes to the
			// "getPeccancyCityInfoByAssertId" branch of jetDataOnUiThread.
			if (TextUtils.isEmpty(citycode)) {
				
				uncompateInfo();
				showPeccancyInfo("请设置查询城市");
				
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("velAssetId", dmInfo.velModels.velAssetId);
				Panel.request(myModel(), param, "getPeccancyCityInfoByAssertId");
				
			} else {
				
				showProgress();
				
	        	HashMap<String, Object> param = new HashMap<String, Object>();
	        	int uid = CXBUserCenter.getInstance().getUser().userId;
	        	param.put("cityCode", citycode);
	        	// The plate is upper-cased before sending, and userId is sent as a string.
	        	param.put("carNo", carNo.toUpperCase());
	        	param.put("engineNo", enginNo);
	        	param.put("frameNo", enginLast6No);
	        	param.put("userId", uid + "");

	        	Panel.request(myModel(), param, "queryPeccancyInfo");
	        	
	        	complateInfo();

			}
		}
	}
	
	private void noVelModel() {
	}

	private void  uncompateInfo() {

	}

	private void complateInfo() {
	}
	
	final void showPeccancyAmount(int peccancyAmount, int score, int cn, int totalMoney) {
		showBottomLayout(true);
		
		// The "*" and "#" placeholders in the resource strings are replaced; peccancyAmount 3 and
		// score 6 put 3 and 6 into the text.
		String s1 = getString(R.string.peccancy_tips_01).replace("*", "" + peccancyAmount).replace("#", "" + score);
		((TextView) findViewById(R.id.peccancy_pay_text_01)).setText(s1);
		
		String s4 = getString(R.string.peccancy_tips_02).replace("*", "" + cn);
		((TextView) findViewById(R.id.peccancy_pay_text_02)).setText(s4);
		
		((TextView) findViewById(R.id.peccancy_pay_text_03)).setText("￥" + totalMoney);	
	}
	
	private void showPeccancyInfo(String peccancyAmount, String score, String cn) {
		((TextView) findViewById(R.id.peccancy_text_01)).setText(peccancyAmount);
		((TextView) findViewById(R.id.peccancy_text_02)).setText(score);
		((TextView) findViewById(R.id.peccancy_text_03)).setText(cn);
	}

	@Override
	public void onClick(View arg0) {
		
		if (!CXBUserCenter.getInstance().isNetworkConnected(this)) {
			
			showToast(getString(R.string.network_notwork));
		} else {
			ActivityRouter.xNext(this, PeccancyOrderActivity.class, null, Integer.MIN_VALUE);
		}
		
	}

	/**
	 * Status "1" opens the order list. Status "2" toggles the row's selection and updates the
	 * totals. Other statuses do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		
		PeccancyItemInfo payPeccancyInfo = presentModel.peccancyInfo.peccancyPayInfoVOList.get(arg2);
		if (payPeccancyInfo.status.contentEquals("1")) {//已支付，且车管所没有推送过来编号
			ActivityRouter.xNext(this, PeccancyOrderActivity.class, null, Integer.MIN_VALUE);
		} else if (payPeccancyInfo.status.contentEquals("2")) {//需要用户支付
			
			// isSelected is kept on the item itself, so the adapter can draw the check state and
			// datas stays in step with it.
			payPeccancyInfo.isSelected = !payPeccancyInfo.isSelected;
			peccancyAdapter.notifyDataSetChanged();
			
			if (datas == null) {
				datas = new ArrayList<PeccancyItemInfo>();
			}
			String str = null;
			if (payPeccancyInfo.isSelected) {
				datas.add(payPeccancyInfo);
				str = payPeccancyInfo.amount;
				if (!TextUtils.isEmpty(str)) {
					totalAmount += Integer.valueOf(str);
				}
				str = payPeccancyInfo.serviceCharge;
				if (!TextUtils.isEmpty(str)) {
					serviceCharge += Integer.valueOf(str);
				}
			} else {
				datas.remove(payPeccancyInfo);
				str = payPeccancyInfo.amount;
				if (!TextUtils.isEmpty(str)) {
					totalAmount -= Integer.valueOf(str);
				}
				str = payPeccancyInfo.serviceCharge;
				if (!TextUtils.isEmpty(str)) {
					serviceCharge -= Integer.valueOf(str);
				}
			}
			
			// For example, selecting a row with amount "200" and serviceCharge "10" from zero
			// gives 200 + 10 = 210; clearing it subtracts both and returns to 0.
			totalMoney = totalAmount + serviceCharge;
			
			// The totals are shown by PeccancyAmountRunnable, which is given this activity.
			PeccancyActivity.this.runOnUiThread(new PeccancyAmountRunnable(this));
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * Each page change drops the selection from the previous car and shows zero counts before the
	 * new query.
	 */
	@Override
	public void onPageSelected(int arg0) {
		
		if(datas != null && datas.size()>0){
			datas.clear();
		}
		// 初始化
		totalAmount = 0;
		serviceCharge = 0;
		totalMoney = 0;
		// 重置小白点
		int count = segment_layout.getChildCount();
		for(int i=0;i<count;i++){
			((ImageView) segment_layout.getChildAt(i)).setImageResource(R.drawable.bind_car_dots_normal);
		}
		((ImageView) segment_layout.getChildAt(arg0)).setImageResource(R.drawable.bind_car_dots_blue_selected);
		
		// ***********初始化数据***********
		totalAmount = 0;
		serviceCharge = 0;
		totalMoney = 0;
		// 重置车辆信息
		showPeccancyInfo("0", "0", "0");
		if (presentModel.userVelModelInfoList != null
				&& !presentModel.userVelModelInfoList.isEmpty()) {

			// An index equal to or past the car count is the extra dot that showCar adds for fewer
			// than five cars. That page has no car, so the list and pay layout are hidden.
			if (arg0 >= presentModel.userVelModelInfoList
					.size()) {
				if (datas != null) {
					datas.clear();
				}
				if(peccancyAdapter != null){
					peccancyAdapter.notifyDataSetChanged();
				}
				findViewById(R.id.peccancy_pay_layout).setVisibility(
						View.GONE);
				listview.setVisibility(View.GONE);
				showPeccancyInfo("");

			} else {
				// 切换车辆
				position = arg0;
				requestPeccancy(arg0);
			}
		}
	}
	
	/*
	 * 缴费按钮
	 */
	@DataCollector(page = "PeccancyActivity", method = "payBtn")
	public void payBtn(View v) {
		
		// The selected rows, coupons and all three totals go to the reservation screen for the car
		// at position.
		final UserVelModelInfo userVelModelInfo = presentModel.userVelModelInfoList.get(position);
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("UserVelModelInfo", userVelModelInfo);
		param.put("peccancyCouponInfoList", presentModel.peccancyInfo.peccancyCouponInfoList);
		param.put("DATA", datas);
		param.put("totalAmount", totalAmount);
		param.put("totalMoney", totalMoney);
		param.put("serviceCharge", serviceCharge);
		ActivityRouter.xNext(this, PeccancyReservationActivity.class, param, Integer.MIN_VALUE);
	}
	
	/*
	 * 添加车辆按钮
	 */
	@DataCollector(page = "PeccancyActivity", method = "addCarBtn")
	public void addCarBtn(View v) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("from", "peccancy_addcar");
		ActivityRouter.xNext(this, SelectCarModelActivity.class, param, 100);
		
	}
	
	final void setCityFirst() {
	}
	
	final void changeCity() {
	}

	@DataCollector(page = "PeccancyActivity", method = "complateCarInfo")
	final void complateCarInfo(View v) {
		// The tapped view's tag holds the car index and becomes position, so the result in
		// onActivityResult applies to this car.
		position = (Integer) v.getTag();
		Log.d("TAG","position:"+position);
		final UserVelModelInfo userVelModelInfo = presentModel.userVelModelInfoList.get(position);
		String licensePlate = userVelModelInfo.velModels.licensePlate;
		final Intent intent = new Intent();
		final HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userVelModelInfo", userVelModelInfo);
		param.put("from", "peccancy_updatecar");
		// A car without a plate goes to plate entry first; otherwise it goes to the config screen.
		// Both use request code 100.
		if (TextUtils.isEmpty(licensePlate)) {
			ActivityRouter.xNext(this,
					PeccancyWriteLicensePlateActivity.class, param, 100);
		} else {
			ActivityRouter.xNext(this, PeccancyConfigActivity.class, param,
					100);
		}

	}
	
	public void showNotice(View view) {
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("url", MongoNetworkAccessor.SpeakVel_URL + "/cxb/docs/payTicketNote.shtml");
		ActivityRouter.xNext(this, MongoWebActivity.class, param, Integer.MIN_VALUE);
	}
	
	
	/**
	 * Each call builds a new adapter and rebuilds every dot, so the pager always matches the given
	 * list.
	 */
	private void showCar(List<UserVelModelInfo> list) {
		
		carAdapter = new CarPagerAdapter(this, list);
		carAdapter.setCompleteOnClickListener(completeOnClickListener);
		carAdapter.setSelectCityOnClickListener(selectCityOnClickListener);
		carAdapter.initView();
		viewpager.setAdapter(carAdapter);
		
		if (segment_layout.getChildCount() > 0) {
			segment_layout.removeAllViews();
		}

		final int len = list.size();
		// Fewer than five cars get one dot more than the car count: 3 cars give 4 dots, and 5 cars
		// give 5. The extra index is the no-car page handled in onPageSelected.
		int count = len < 5 ? len + 1 : len;

		int leftMargin = (int) getResources().getDimension(R.dimen.margin_03);
		LayoutParams ps;
		ImageView iv = null;
		for (int i = 0; i < count; i++) {
			iv = new ImageView(this);
			if (position == i) {
				iv.setImageResource(R.drawable.bind_car_dots_blue_selected);
			} else {
				iv.setImageResource(R.drawable.bind_car_dots_normal);
			}

			ps = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			ps.leftMargin = leftMargin;
			iv.setLayoutParams(ps);
			segment_layout.addView(iv);
		}
		
		// onPageSelected is also called directly because setCurrentItem does not report an
		// unchanged page. This makes the query for the current car run on every redraw.
		viewpager.setCurrentItem(position);
		onPageSelected(position);
	}
	
	/**
	 * Always shows the pay layout. true shows the first layout with the pay button enabled; false
	 * shows the second with it disabled.
	 */
	final void showBottomLayout(boolean enable) {
		
		findViewById(R.id.peccancy_pay_layout).setVisibility(View.VISIBLE);
		if (enable) {
			findViewById(R.id.peccancy_layout_02).setVisibility(View.GONE);
			findViewById(R.id.peccancy_layout_01).setVisibility(View.VISIBLE);
			findViewById(R.id.peccancy_btn).setEnabled(true);
		} else {
			findViewById(R.id.peccancy_layout_02).setVisibility(View.VISIBLE);
			findViewById(R.id.peccancy_layout_01).setVisibility(View.GONE);
			findViewById(R.id.peccancy_btn).setEnabled(false);
		}
	}
	
	final void log(String paramString) {
		
		Log.i("TAG", paramString);
	}
}
