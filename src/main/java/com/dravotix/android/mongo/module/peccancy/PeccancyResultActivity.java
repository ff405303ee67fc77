/*
 * Shows how a traffic-violation payment ended and lets the user retry, open the order list or go
 * back. initViewport stores errorCode (1 paid, 2 payment failed, 3 order creation failed), plus
 * the order code and amount when it is 2. onCreate then binds the views and showData picks the
 * icon and texts for that code. A retry sends "payPeccancyOrder"; the reply either counts as paid
 * or starts an AlipayTask, and showPurchaseResult turns a returned status string into the success
 * screen or a toast.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mcore.PanelServiceMediator;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 违章缴费结果
 * 
 */
public class PeccancyResultActivity extends PanelActivity<PeccancyResultModel> {

	/**
	 * Switches the four views to the success state; the views must already be bound by initViews.
	 */
	@DataCollector(method = "paySuccess", page = "PeccancyResultActivity")
	public void paySuccess() {
		icon.setImageResource(R.drawable.icon_peccancy_13);
		title.setText(getString(R.string.peccancy_pay_success_title));
		msg.setText(getString(R.string.peccancy_pay_success_content));
		rightBtn.setText(getString(R.string.peccancy_tips_32));
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new PeccancyResultHandler(this);

	private PeccancyResultModel presentModel;

	/**
	 * Selects the screen state; the value 0 matches no case, so showData, checkMyOrder and
	 * backMain then do nothing.
	 */
	private int errorCode = 0;

	ImageView icon;

	TextView title;

	TextView msg;

	Button rightBtn;

	/**
	 * orderCode and totalMoney are filled only when errorCode is 2, because only the retry in
	 * payResult sends them.
	 */
	String orderCode;

	String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_result);
		initTitleBar(getString(R.string.peccancy_pay_result),
				defaultLeftClickListener);

		initViews();
	}

	@Override
	public void initViewport(HashMap<String, ?> args,
			PeccancyResultModel model) {
		super.initViewport(args, model);
		presentModel = model;
		// The args map must hold an Integer under "errorCode"; a missing key fails when the null
		// is unboxed to int.
		errorCode = (Integer) args.get("errorCode");
		if (errorCode == 2) {
			orderCode = (String) args.get("orderCode");
			totalMoney = (String) args.get("amount");
		}
	}

	private void initViews() {
		icon = (ImageView) findViewById(R.id.error_icon);
		title = (TextView) findViewById(R.id.error_title);
		msg = (TextView) findViewById(R.id.error_msg);
		rightBtn = (Button) findViewById(R.id.error_btn);
		showData();
	}

	private void showData() {

		// Reads errorCode when onCreate runs, so it must be set by then; it is called again after
		// a successful payment to redraw as code 1.
		switch (errorCode) {
		case 1:
			paySuccess();
			break;
		case 2:
			payFailed();
			break;
		case 3:
			createOrderFailed();
			break;
		default:
			break;

		}
	}

	/**
	 * Shares the failure icon with createOrderFailed, but its button label belongs to the retry
	 * that payResult performs for code 2.
	 */
	public void payFailed() {
		icon.setImageResource(R.drawable.icon_peccancy_14);
		title.setText(getString(R.string.peccancy_pay_failed_title));
		msg.setText(getString(R.string.peccancy_pay_failed_content));
		rightBtn.setText(getString(R.string.peccancy_tips_33));
	}

	public void createOrderFailed() {
		icon.setImageResource(R.drawable.icon_peccancy_14);
		title.setText(getString(R.string.peccancy_order_failed_title));
		msg.setText(getString(R.string.peccancy_order_failed_content));
		rightBtn.setText(getString(R.string.peccancy_pay_right_btn_content));
	}

	/**
	 * All three codes open the same order list and close this screen; only the handler names
	 * differ.
	 */
	private void checkMyOrder() {
		switch (errorCode) {
		case 1:
			checkSuccessOrder();
			break;
		case 2:
			checkFailedOrder();
			break;
		case 3:
			checkCreateOrder();
			break;
		default:
			break;

		}
	}

	public void checkSuccessOrder() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("from", "peccancyResult");
		ActivityRouter.xNext(this, PeccancyOrderActivity.class, args, Integer.MIN_VALUE);
		finish();
	}

	public void checkFailedOrder() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("from", "peccancyResult");
		ActivityRouter.xNext(this, PeccancyOrderActivity.class, args, Integer.MIN_VALUE);
		finish();
	}

	public void checkCreateOrder() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("from", "peccancyResult");
		ActivityRouter.xNext(this, PeccancyOrderActivity.class, args, Integer.MIN_VALUE);
		finish();
	}

	/**
	 * Reads payInfo from presentModel, the model stored in initViewport. An empty value means no
	 * external payment is needed, so the screen turns into success. Otherwise every backslash is
	 * stripped first, e.g. {\"a\":1} becomes {"a":1}.
	 */
	@Override
	public void jetDataOnUiThread(PeccancyResultModel model,
			String requestTag) {
		dismissProgress();

		if (TextUtils.isEmpty(presentModel.payInfo)) {
			showToast("支付成功");
			errorCode = 1;
			showData();
		} else {
			startAlipay(presentModel.payInfo.replace("\\", ""));
		}

	}

	/**
	 * The payment runs on a new thread so the UI thread stays free while it blocks.
	 */
	private void startAlipay(String payEntity) {
		// Alipay 支付
		Runnable payRunnable = new AlipayTask(this, payEntity);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Only hides the progress; errorCode stays the same, so the retry button still works.
	 */
	@Override
	public void handleAbnormalOnUiThread(String requestTag, int errorCode,
			String errorMessage) {
		dismissProgress();
	}

	/**
	 * TextUtils.equals also accepts a null status. "9000" is handled as paid and redraws as code
	 * 1. "8000" only shows a pending-confirmation toast. Any other status shows a failure toast
	 * and keeps the current state, so the user can retry.
	 */
	final void showPurchaseResult(String result) {

		com.dravotix.android.mongo.module.pay.model.PayResult payResult = new com.dravotix.android.mongo.module.pay.model.PayResult(
				result);

		String resultStatus = payResult.resultStatus;
		if (TextUtils.equals(resultStatus, "9000")) {
			showToast("支付成功");
			errorCode = 1;
			showData();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			showToast("支付结果确认中");
		} else {
			showToast("支付失败");

		}
	}

	/**
	 * Every known code ends in onBackPressed, so the result code and refresh flag are always set;
	 * code 0 does nothing.
	 */
	public void backMain(View view) {

		switch (errorCode) {
		case 1:
			paySuccessBackMain();
			break;
		case 2:
			payFailedBackMain();
			break;
		case 3:
			createOrderFailedBackMain();
			break;
		default:
			break;

		}
	}

	public void paySuccessBackMain() {
		onBackPressed();
	}

	public void payFailedBackMain() {
		onBackPressed();
	}

	public void createOrderFailedBackMain() {
		onBackPressed();
	}

	/**
	 * For code 2, sends the current user id with the order code and amount saved in initViewport.
	 * The reply arrives in jetDataOnUiThread. Other codes go to the order list.
	 */
	public void payResult(View view) {
		if (errorCode == 2) {
			showProgress();
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
			args.put("orderCode", orderCode);
			args.put("amount", totalMoney);
			PanelServiceMediator.Panel.request(myModel(), args, "payPeccancyOrder");
		} else {
			checkMyOrder();
		}

	}

	@Override
	public void onBackPressed() {
		// Result 107 and the refresh flag are set before super finishes the activity, so the
		// caller sees both.
		setResult(107);
		MongoApplication.getInstance().isNeedRefreshPeccancy = true;
		super.onBackPressed();
	}
}
