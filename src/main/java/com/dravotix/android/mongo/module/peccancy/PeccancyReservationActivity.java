/*
 * Shows the selected peccancy items with their totals, lets the user attach a coupon to each item,
 * and then creates and pays one order for all of them. initViewport supplies the items, vehicle
 * info, amounts and coupon list that showPeccancyLayout reads in onCreate. A coupon pick goes to
 * PeccancyCouponActivity and comes back in onActivityResult; showCouponInfo then updates the item
 * and totalCoupon and posts message 500, and showPurchaseMoney recomputes totalMoney. payBtn runs
 * createPeccancyOrder, whose reply triggers payPeccancyOrder with the current totalMoney and then
 * Alipay when payInfo is not empty. Every outcome except a pending one opens
 * PeccancyResultActivity and finishes.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCouponInfo;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;
import com.dravotix.android.mongo.service.models.PeccancyOrderRequest;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.module.peccancy.remind.PeccancyConfigActivity;
import com.dravotix.android.mongo.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本类实现了在对某个时段内的多个车辆违章统一办理
 */
public class PeccancyReservationActivity extends com.dravotix.android.mongo.base.PanelActivity<PeccancyReservationModel> implements View.OnClickListener {
	/**
	 * The request code passed to xNext for the coupon screen and matched in onActivityResult.
	 */
	static final int CARD_OR_COUPON = 300;//选择礼券的请求码
	/**
	 * The message code that startAlipay's thread uses to deliver the Alipay result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	private ArrayList<PeccancyItemInfo> peccancyList;
	private List<PeccancyCouponInfo> peccancyCouponList;
	private PeccancyReservationAdapter adapter;
	
	private UserVelModelInfo info;
	
	/**
	 * All amounts are ints; totalMoney = totalAmount + serviceCharge - totalCoupon, floored at 0
	 * and recomputed by showPurchaseMoney.
	 */
	private int totalAmount = 0; // 违章单据总金额
	private int serviceCharge = 0; // 总服务费
	private int couponAmount = 0; // 优惠券总金额
	private int totalMoney; // 最终要支付的金额	
	private PeccancyReservationModel presentModel;
	private CustomListView listView;
	/**
	 * Index of the item whose coupon button was tapped last; showCouponInfo applies the returned
	 * coupon to this item.
	 */
	private int position;
	private ScrollView scrollView;
	/**
	 * Running sum of couponReallyAmount over the items that hold a coupon.
	 */
	private int totalCoupon;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				showPurchaseResult((String) msg.obj);
				break;
			}
			case SDK_CHECK_FLAG: {

				break;
			}
			// Sent by showCouponInfo after any coupon change.
			case 500: {
				// 优惠券变化后刷新金额
				showPurchaseMoney();
				break;
			}
			default:
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_reservation);
		initTitleBar(R.string.peccancy_order_title, defaultLeftClickListener);
		// Reads peccancyList and the amounts, so initViewport must already have filled them.
		showPeccancyLayout();		
	};
	
	@SuppressWarnings("unchecked")
	@Override
	public void initViewport(HashMap<String, ?> viewportEntity, PeccancyReservationModel presentModel) {
		super.initViewport(viewportEntity, presentModel);
		this.presentModel = presentModel;
		if (viewportEntity != null) {
			// 接收传递过来的Intent
			peccancyList = (ArrayList<PeccancyItemInfo>) viewportEntity.get("DATA");
			info = (UserVelModelInfo) viewportEntity.get("UserVelModelInfo");
			// These keys must hold Integers; a missing key fails when it is unboxed.
			totalAmount = (Integer) viewportEntity.get("totalAmount");
			serviceCharge = (Integer) viewportEntity.get("serviceCharge");
			totalMoney = (Integer) viewportEntity.get("totalMoney");
			peccancyCouponList=(List<PeccancyCouponInfo>) viewportEntity.get("peccancyCouponInfoList");
		}
	}

	@Override
	public void jetDataOnUiThread(PeccancyReservationModel model, String function) {
		
		// First step of paying: once the order code exists, payPeccancyOrder is sent with that
		// code and the current totalMoney.
		if (function.equals("createPeccancyOrder")) { // 创建订单信息（生成订单号）
			Log.i("TAG", "\u6240\u751f\u6210\u7684\u5b9a\u5355\u53f7\uff1a"+presentModel.orderCode);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
			params.put("orderCode", presentModel.orderCode);
			params.put("amount", totalMoney + "");
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "payPeccancyOrder");
		} else if (function.equals("payPeccancyOrder")) {
			dismissProgress();
			// An empty payInfo means paid without Alipay; the success result opens and the screen
			// closes.
			if(TextUtils.isEmpty(presentModel.payInfo)){
				showToast("\u652f\u4ed8\u6210\u529f");
				//start payresult
				HashMap<String, Object> hmPeccan = new HashMap<String, Object>();
		        hmPeccan.put("errorCode", 1);
		        com.dravotix.android.spruce.a.ActivityRouter.xNext(PeccancyReservationActivity.this, PeccancyResultActivity.class, hmPeccan, Integer.MIN_VALUE);
	        	finish();
				return;
			}else{
				final String alipayInfo = presentModel.payInfo;
				// Backslashes are removed before the string reaches PayTask.
				startAlipay(alipayInfo.replace("\\", ""));
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String function, int errorCode,
			String message) {
		if (function.equals("createPeccancyOrder")) { // 创建订单信息（生成订单号）
			//订单创建失败
			HashMap<String, Object> hmPeccan2 = new HashMap<String, Object>();
	        // errorCode 3 marks a failure to create the order; a pay failure below uses 2 along
	        // with the order code and amount.
	        hmPeccan2.put("errorCode", 3);
	        com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan2, Integer.MIN_VALUE);
	        finish();
		}else if (function.equals("payPeccancyOrder")) {
			HashMap<String, Object> hmPeccan = new HashMap<String, Object>();
			hmPeccan.put("errorCode", 2);
			hmPeccan.put("orderCode", presentModel.orderCode);
			hmPeccan.put("amount", totalMoney + "");
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan, Integer.MIN_VALUE);
			finish();
		}
	}

	private void showPeccancyLayout() {

		TextView t1 = (TextView) findViewById(R.id.peccancy_text_01);
		String name = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().realName;// 真实姓名
		// The name and mobile come from the user profile and stay blank when empty; createOrder
		// validates these texts later.
		if (!TextUtils.isEmpty(name)) {
			t1.setText(name);
		}

		TextView t2 = (TextView) findViewById(R.id.peccancy_text_02);
		String phoneNum = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().bindMobile;// 手机号码
		if (!TextUtils.isEmpty(phoneNum)) {
			t2.setText(phoneNum);
		}
		// 提示文字 提示已购买的物品
		findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
		// Builds the totals text before the list is set up.
		showPurchaseMoney();
		listView = (CustomListView) findViewById(R.id.listview);
		adapter=new PeccancyReservationAdapter(this,peccancyList);
		// This activity is the button listener, so coupon buttons in rows reach onClick and then
		// goToCoupon.
		adapter.setBtnOnClickListener(this);
		listView.setAdapter(adapter);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Starts the screen scrolled to the top.
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * 调起支付宝
	 */
	private void startAlipay(final String alipayInfo) {
		// pay blocks, so it runs off the main thread and posts the result to mHandler as
		// SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
	
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PeccancyReservationActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(alipayInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

    @Override
    public void onClick(View v) {
    	// Every click the adapter forwards here is treated as a coupon selection.
    	goToCoupon(v);
    }

    
    public void payBtn(View view){
    	// Validation in createOrder may stop here with a toast and no request.
    	createOrder();
    }
    
	/**
	 * 对支付结果进行处理
	 */
	final void showPurchaseResult(String mResult) {
		com.dravotix.android.mongo.module.pay.model.PayResult payResult = new com.dravotix.android.mongo.module.pay.model.PayResult(mResult);
		String resultStatus = payResult.resultStatus;
		// resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			showToast("\u652f\u4ed8\u6210\u529f");
			HashMap<String, Object> hmPeccan = new HashMap<String, Object>();
			hmPeccan.put("errorCode", 1);
	        // On success this screen opens PeccancyResultActivity and closes.
	        com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan, Integer.MIN_VALUE);
	        finish();
		} else if(TextUtils.equals(resultStatus, "8000")) {
			//供客户确认支付结果
			showToast("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
		}else {
			//显示失败的结果页面
			showToast("\u652f\u4ed8\u5931\u8d25");
        	Intent intent = new Intent(PeccancyReservationActivity.this,PeccancyResultActivity.class);
        	HashMap<String, Object> hmPeccan2 = new HashMap<String, Object>();
			hmPeccan2.put("errorCode", 2);
			hmPeccan2.put("orderCode", presentModel.orderCode);
			hmPeccan2.put("amount", totalMoney + "");
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan2, Integer.MIN_VALUE);
        	finish();
		}
	}	

	/**
	 * 创建订单信息（生成订单号）
	 */
	private void createOrder() {

		// 输入框的数值
		String mContacts = ((TextView) findViewById(R.id.peccancy_text_01)).getText().toString();
		if (TextUtils.isEmpty(mContacts)) {
			showToast("\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		} else {
			boolean flag = mContacts.matches("^[-.A-Za-z0-9_\u4e00-\u9fa5]{1,20}$");
			if (!flag) {
				showToast("\u8054\u7cfb\u4eba\u8f93\u5165\u4e0d\u6b63\u786e");
				return;
			}
		}
		String mPhone = ((TextView) findViewById(R.id.peccancy_text_02)).getText().toString();
		if (TextUtils.isEmpty(mPhone)) {
			showToast("\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7");
			return;
		} else {
			// Exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits; a
			// number whose second digit is 2 fails.
			boolean flag = mPhone.matches("^[1][345789][0-9]{9}$");
			if (!flag) {
				showToast("\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e");
				return;
			}
		}
		PeccancyOrderRequest request = new PeccancyOrderRequest();
		request.peccancyVelInfo = peccancyList;
		request.userId = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId;
		request.mobileNo = mPhone;
		// info must be set, since its plate, VIN, engine number and city code fill the request.
		request.carNo = info.velModels.licensePlate.toUpperCase();
		request.frameNo = info.velModels.vin;
		// Uses totalMoney as it stands now, after coupon changes.
		request.amount = totalMoney + "";
		request.cityCode = info.cityCode;
		request.engineNo = info.velModels.engineNumber;
		showProgress();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The whole request object goes in under "requestObject"; the reply comes to
		// jetDataOnUiThread as "createPeccancyOrder".
		params.put("requestObject", request);
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "createPeccancyOrder");
	}
    
    /**
     * 
     * @param v 使用优惠券
     * 
     */
    private void goToCoupon(View v) {
		// The tag must be the item's Integer index; it is kept in position until the coupon screen
		// returns.
		int mPosition = (Integer) v.getTag();
		this.position=mPosition;
		Log.d("TAG", "\u9009\u62e9\u7684\u8fdd\u7ae0\u9879\uff1a"+position);
    	// Tells the coupon screen whether this item already has a coupon.
    	boolean bela = peccancyList.get(position).couponInfo != null;
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put("peccancyCouponList", peccancyCouponList);
		hm.put("isSelected", bela);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyCouponActivity.class, hm, CARD_OR_COUPON);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK counts; a missing "position" extra reads as 0, the first coupon.
    	if(resultCode == RESULT_OK) {
    		switch(requestCode) {
    		case CARD_OR_COUPON:
	    		int position = data.getIntExtra("position", 0);
	    		showCouponInfo(position);
    		}
    	}
    }
    
    
    /**
     * @param position
     * 	-1 未使用优惠券
     * 	任何非负数 使用了优惠券
     */
    private void showCouponInfo(int position) {
    	Log.d("TAG", "\u9009\u62e9\u7684\u5238\u4f4d\u7f6e\uff1a"+position);
    	// The item is chosen by the remembered field this.position; the parameter is the coupon
    	// index.
    	PeccancyItemInfo info = peccancyList.get(this.position);
	   	// -1 removes the item's coupon: its amount leaves totalCoupon, the coupon's status goes
	   	// back to "1" and the item's coupon fields are cleared.
	   	if (position==-1) {
	   		if (info.couponInfo != null) {
	   			totalCoupon -= Integer.valueOf(info.couponReallyAmount);
	   			info.couponInfo.status="1";
				info.couponInfo = null;
				info.couponReallyAmount = 0;
				info.couponCode = null;
				info.printValue = null;
				adapter.notifyDataSetChanged();
	   			mHandler.sendEmptyMessage(500);
			}
		}else{
			// A coupon already on the item is released first, so totalCoupon never counts two
			// coupons for one item.
			if (info.couponInfo != null) {
	   			totalCoupon -= Integer.valueOf(info.couponReallyAmount);
	   			info.couponInfo.status="1";
			}
			PeccancyCouponInfo coupon=peccancyCouponList.get(position);
			info.couponInfo = coupon;
			// The amount applied is capped at the item's amount plus service charge. Amount 100
			// and charge 20 give 120: printValue 50 applies 50, while printValue 200 applies 120.
			info.couponReallyAmount = (Integer.valueOf(info.amount)+Integer.valueOf(info.serviceCharge));
			info.printValue = coupon.printValue;
			info.couponCode = coupon.couponCode;
			// Status "2" marks the chosen coupon as used.
			info.couponInfo.status="2";
			adapter.notifyDataSetChanged();
			if (Integer.valueOf(coupon.printValue)>(info.couponReallyAmount)) {
				totalCoupon += info.couponReallyAmount;
			}else{
				info.couponReallyAmount = Integer.valueOf(coupon.printValue) ;
				totalCoupon += Integer.valueOf(coupon.printValue);
			}
   			// The totals refresh through the handler's message 500.
   			mHandler.sendEmptyMessage(500);
		}
	}
    
    /**
	 * 提示文字 提示已购买的物品
	 */
	final void showPurchaseMoney() {

		// 文本的显示
		String str11 = getResources().getString(R.string.peccancy_tips_21);
		// The template's placeholders are filled in: # with the item count, * with the total, ?
		// with the service charge and @ with the coupon total, each amount after a currency
		// prefix.
		str11 = str11.replace("#", peccancyList.size() + "");
		str11 = str11.replace("*", "\uffe5" + totalAmount);
		str11 = str11.replace("?", "\uffe5" + serviceCharge);
		
		// A negative coupon total is shown and used as 0.
		if (totalCoupon<0) {
			totalCoupon = 0;
		}
		str11 = str11.replace("@", "\uffe5" + totalCoupon);

		TextView tv = (TextView) findViewById(R.id.peccancy_pay_text_01);
		tv.setText(str11);
		tv.requestFocus();

		// Total 200, charge 30 and coupons 50 give 180; coupons of 300 would give -70, which is
		// floored to 0.
		totalMoney = totalAmount + serviceCharge - totalCoupon;
		if (totalMoney < 0) {
			totalMoney = 0;
		}
		tv = (TextView) findViewById(R.id.peccancy_pay_text_02);
		tv.setText("\uffe5" + totalMoney);
	}
    
    
    
}
