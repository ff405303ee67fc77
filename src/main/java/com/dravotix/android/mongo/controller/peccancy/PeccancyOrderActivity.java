package com.dravotix.android.mongo.controller.peccancy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.PeccancyOrderViewModel;
import com.dravotix.android.mongo.service.models.PeccancyOrderRequest;
import com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo;

import java.util.HashMap;

/**
 * Pays the checked violations ("peccancyVaildAndCouponInfo" from the query result): createPeccancyOrder
 * makes the order, payPeccancyOrder its Alipay string, PayTask pays it off the main thread and the
 * handler reports the outcome (what 1: the pay result; 200 paid, 400 failed, 500 paid before).
 */
public class PeccancyOrderActivity extends CommonBaseActivity {
	private PeccancyVaildAndCouponInfo info;
	private EditText phoneEt;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 1:
					showPayResult((String) message.obj);
					return;
				case 2:
					showToast("检查结果为：" + message.obj);
					return;
				case 200:
					openPayResult("1");
					return;
				case 400:
					showToast("支付失败");
					return;
				case 500:
					openPayResult("2");
					return;
				default:
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_order);
		initTitleBar(R.string.peccancy_order_title, defaultLeftClickListener);
		phoneEt = (EditText) findViewById(R.id.peccancy_order_phone_et);
		if (CXBUserCenter.getInstance().getUser() != null) {
			phoneEt.setText(CXBUserCenter.getInstance().getUser().bindMobile);
		}
		Button pay = (Button) findViewById(R.id.peccancy_order_pay_btn);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				createOrder();
			}
		});
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		info = (PeccancyVaildAndCouponInfo) baseViewModel.parameters.get("peccancyVaildAndCouponInfo");
		((TextView) findViewById(R.id.peccancy_order_number_tv)).setText(info.number);
		((TextView) findViewById(R.id.peccancy_order_amount_tv)).setText(info.totalPay);
	}

	private void createOrder() {
		SelectModel car = CXBUserCenter.getInstance().getSelectModel();
		PeccancyOrderRequest request = new PeccancyOrderRequest();
		request.peccancyVelInfo = info.peccancyPayInfoVOList;
		request.userId = CXBUserCenter.getInstance().getUser().userId;
		request.mobileNo = phoneEt.getText().toString();
		request.amount = info.totalPay;
		if (car != null) {
			request.carNo = (car.carBrand + car.carNo).toUpperCase();
			request.engineNo = car.engineNo;
			request.frameNo = car.frameNo;
			request.cityCode = car.peccancyCity == null ? "" : car.peccancyCity.cityCode;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("requestObject", request);
		showProgress();
		doTask("createPeccancyOrder", params);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PeccancyOrderViewModel model = (PeccancyOrderViewModel) baseViewModel;
		if (token.method.equals("createPeccancyOrder")) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			params.put("orderCode", model.orderCode);
			params.put("amount", info.totalPay);
			doTask("payPeccancyOrder", params);
		} else if (token.method.equals("payPeccancyOrder")) {
			dismissProgress();
			if (TextUtils.isEmpty(model.payInfo)) {
				mHandler.sendEmptyMessage(200);
			} else {
				startAlipay(model.payInfo.replace("\\", ""));
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		dismissProgress();
		if (token.method.equals("payPeccancyOrder") && errorCode == 11000) {
			mHandler.sendEmptyMessage(500);
		} else {
			showToast(errorMsg);
		}
	}

	private void startAlipay(final String payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(PeccancyOrderActivity.this).pay(payInfo);
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/** Alipay's answer "resultStatus={9000};..." is paid; any other status failed. */
	private void showPayResult(String result) {
		mHandler.sendEmptyMessage(result != null && result.contains("resultStatus={9000}") ? 200 : 400);
	}

	private void openPayResult(String payStatus) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payStatus", payStatus);
		Route.route().nextController(this, PeccancyPayActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
		finish();
	}
}
