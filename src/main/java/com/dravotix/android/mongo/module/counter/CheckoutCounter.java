/*
 * Runs a payment checkout screen that lets the user pick Alipay or WeChat Pay and returns the
 * outcome to the calling activity. Tapping Confirm disables the button and asks the panel service
 * for an order under a service name ("alipayOrder" or "weixinPayOrder"). The reply is stored by
 * CheckoutCounterModel.doPacks, then jetDataOnUiThread hands it to the matching SDK, while
 * handleAbnormalOnUiThread reports failures. Alipay results come back through an SDK callback and
 * WeChat results through an EventBus event. Both paths end in returnResult, which sets the
 * activity result and finishes.
 */
package com.dravotix.android.mongo.module.counter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class CheckoutCounter extends com.dravotix.android.mongo.base.PanelActivity<CheckoutCounter.CheckoutCounterModel> {

	/**
	 * These values are list positions: the adapter's title and logo arrays put Alipay at index 0
	 * and WeChat at index 1.
	 */
	private static final int ALIPAY = 0;
	private static final int WEIXIN_PAY = 1 ;
	
	private com.dravotix.android.mongo.widget.CustomizeDialog mDialog;
	/**
	 * Starts as an empty map so the containsKey calls in initView and getReturnUrl work even when
	 * initViewport gets null.
	 */
	private HashMap<String, ?> mRequestParams = new HashMap<String, Object>();
	private CheckoutCounterModel presentModel;
	private TextView mPayAmount;
	ListView mPayChoiceList;
	Button mConfirm;
	
	private IWXAPI mApi;
	
	/**
	 * Compared against the errCode of WXPayEvent; any other code is ignored and the screen stays
	 * open.
	 */
	public final static int WEIXIN_PAY_SUCCESS = 0;
	public final static int WEIXIN_PAY_FAILED = -1;
	public final static int WEIXIN_PAY_CANCEL = -2;
	
	public final static int CHECKOUT_COUNTER_REQUSET_CODE = 1000;
	final static String TAG = CheckoutCounter.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_counter);
		initWXPay();
		// Registration is what lets onEventMainThread receive the WeChat result; onDestroy undoes
		// it.
		de.greenrobot.event.EventBus.getDefault().register(this);
		initView();
	}

	private void initWXPay(){
		mApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		mApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	@Override
	@DataCollector(method = "onResume", page = "CheckoutCounter")
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	// Event bus callback carrying the WeChat pay result
	public void onEventMainThread(WXPayEntryActivity.WXPayEvent result){
		com.dravotix.android.spruce.c.AppLog.d(TAG, "WXPayEvent");
		if(result != null){
			processWinxinPayResult(result.errCode, result.errStr);
		}
	}
	
	/**
	 * Maps the WeChat code to a toast and a result_code: success gives "0", failure gives "-1"
	 * (errStr appended when present), and cancel gives "1".
	 */
	private void processWinxinPayResult(int code, String errStr){
		if(code == WEIXIN_PAY_SUCCESS){
			com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付成功");
			returnResult("0");
		}else if(code == WEIXIN_PAY_FAILED){
			if(errStr != null){
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付失败: " + errStr);
			}else{
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付失败");
			}
			returnResult("-1");
		}else if(code == WEIXIN_PAY_CANCEL){
			com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付取消");
			returnResult("1");
		}
	}

	private void initView() {
		initTitleBar(getString(R.string.checkout_counter_title),mLeftClickListener);
		mPayAmount = (TextView) findViewById(R.id.pay_amount);
		// The amount is shown only when "txnAmount" is present, and the cast expects its value to
		// be a String.
		if(mRequestParams.containsKey("txnAmount")){
			String pay_amount = (String) mRequestParams.get("txnAmount");
			mPayAmount.setText(pay_amount);
		}
		mPayChoiceList = (ListView) findViewById(R.id.pay_choice_list);
		mPayChoiceList.setAdapter(new PayChoiceAdapter(this));
		// Single choice with row 0 pre-checked, so pressing Confirm without touching the list pays
		// with Alipay.
		mPayChoiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mPayChoiceList.setItemChecked(0, true);
		mPayChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				((BaseAdapter) parent.getAdapter()).notifyDataSetChanged(); // the row's mark follows the choice
				// The ListView itself keeps the checked row; these branches only call the empty
				// tracking hooks.
				if(position == 0){
					clickAlipayBox();
				}else if(position == 1){
					clickWxPayBox();
				}
			}
			
		});
		mConfirm = (Button) findViewById(R.id.confirm);
		mConfirm.setEnabled(true); // the shared checkout view holds it off until its own channels load
		mConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickPay();
				// If no row is checked, the position matches neither constant, so nothing is
				// requested and the button stays enabled.
				int position = mPayChoiceList.getCheckedItemPosition();
				if(position == ALIPAY){
					// Disabled until jetDataOnUiThread or handleAbnormalOnUiThread re-enables it,
					// so repeated taps cannot send a second order request while one is pending.
					mConfirm.setEnabled(false);
					requestAlipayParams();
				}else if(position == WEIXIN_PAY){
					mConfirm.setEnabled(false);
					requestWeiXinPayParams();
				}
			}
		});
		// Positive closes the checkout without setting a result, negative only dismisses, and
		// neutral records the continue-pay action.
		mDialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					finish();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					clickContinuePay();
					break;
				}
			}
		}, 22);
	}

	@Override
	public void initViewport(HashMap<String, ?> requestParams, CheckoutCounterModel p) {
		if(requestParams != null){
			mRequestParams = requestParams;
		}
		this.presentModel = p;
	}

	@Override
	public void jetDataOnUiThread(CheckoutCounterModel model, String name) {

		if(name == null || model == null){
			return;
		}

		// These names must match the ones passed in requestAlipayParams and requestWeiXinPayParams
		// and tested in doPacks.
		if(name.equals("alipayOrder")) {
			dismissProgress();
			alipay();
		}else if(name.equals("weixinPayOrder")) {
			dismissProgress();
			weixinPay();
		}
		// Runs for any non-null name and model, including names that match neither branch.
		mConfirm.setEnabled(true);
	}

	@Override
	public void handleAbnormalOnUiThread(String name, int code, String msg) {
		if (name == null) {
			return;
		}

		if (name.equals("alipayOrder")) {
			dismissProgress();
			com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, code + " " + getText(R.string.checkout_counter_pay_failed));
		}else if(name.equals("weixinPayOrder")) {
			dismissProgress();
			com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, code + " " + getText(R.string.checkout_counter_pay_failed));
		} 
		mConfirm.setEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		// Back never calls super, so it only toggles the confirm dialog and never closes the
		// screen by itself.
		if(mDialog != null){
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}else{
				mDialog.showDialog(0, 0);
			}
		}
	}

	/**
	 * Builds two rows from parallel resource arrays; getCount reads the title array, so the logo
	 * array must be at least as long.
	 */
	private class PayChoiceAdapter extends BaseAdapter {
		private int[] mPayTypeTitle = { R.string.checkout_counter_alipay, R.string.checkout_counter_weixin };
		private int[] mPayTypeLogo = { R.drawable.alipay_logo, R.drawable.weixin_logo };
		private LayoutInflater mInflater;

		public PayChoiceAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPayTypeTitle.length;
		}

		@Override
		public Object getItem(int position) {
			// Both the item and its id are simply the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			if(convertView == null){
				// Rows are inflated once and then reused through the ViewHolder tag, which avoids
				// repeated findViewById lookups.
				convertView = mInflater.inflate(R.layout.activity_checkout_couter_pay_choice, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.channel_name_tv);
				holder.logo = (ImageView) convertView.findViewById(R.id.channel_icon);
				convertView.findViewById(R.id.money_layout).setVisibility(View.GONE); // no balance on these two
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(mPayTypeTitle[position]);
			holder.logo.setImageResource(mPayTypeLogo[position]);
			((android.widget.CheckedTextView) convertView.findViewById(android.R.id.text1)).setChecked(mPayChoiceList.isItemChecked(position));
			return convertView;
		}
		private class ViewHolder{
			TextView text;
			ImageView logo;
		}
	}
	
	final void requestAlipayParams(){
		// The reply reaches doPacks and then jetDataOnUiThread under the name "alipayOrder".
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), mRequestParams, "alipayOrder");
	}
	
	final void requestWeiXinPayParams(){
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), mRequestParams, "weixinPayOrder");
	}
	
	private void alipay(){
		// Strips every backslash from the server string before the SDK sees it; for example a\"b
		// becomes a"b.
		String parms = presentModel.payInfo.replace("\\", "");
		// Both "confirming" and "given up" return "1", so a caller cannot tell a pending payment
		// from a cancelled one by result_code alone.
		com.dravotix.android.d.AlipayHelper.getInstance().doAlipay(parms, this, new com.dravotix.android.d.AlipayHelper.AlipayResultCallback(){
			@Override
			public void paySuccess(String resultCode, String result) {
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付成功");
				returnResult("0");
			}

			@Override
			public void payFailed(String resultCode, String result) {
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付失败");
				returnResult("-1");
			}

			@Override
			public void payConfirmed(String resultCode, String result) {
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付确认中");
				returnResult("1");
			}

			@Override
			public void payGiveUp(String resultCode, String result) {
				com.dravotix.android.spruce.c.ToastHelper.show(CheckoutCounter.this, "支付取消");
				returnResult("1");
			}
		});
	}

	/**
	 * The result is always RESULT_OK; the payment outcome is carried only in the "result_code"
	 * extra, and "returnUrl" may be null.
	 */
	final void returnResult(String state){
		String returnUrl = getReturnUrl();
		Intent intent  = new Intent();
		intent.putExtra("result_code", state);
		intent.putExtra("returnUrl", returnUrl);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private String getReturnUrl(){
		// Returns the caller's "returnUrl" param, cast to String, or null when it is absent.
		if(mRequestParams != null && mRequestParams.containsKey("returnUrl")){
			return (String) mRequestParams.get("returnUrl");
		}
		return null;
	}
	
	private void weixinPay() {
		com.dravotix.android.spruce.c.AppLog.d(TAG, "weixinPay...");
		// When no WeChat data arrived, nothing is sent and the user sees no message.
		if (presentModel.weiXinPayDataModel != null) {
			PayReq req = new PayReq();
			req.appId = presentModel.weiXinPayDataModel.appid;
			req.partnerId = presentModel.weiXinPayDataModel.partnerid;
			req.prepayId = presentModel.weiXinPayDataModel.prepayid;
			req.nonceStr = presentModel.weiXinPayDataModel.noncestr;
			req.timeStamp = presentModel.weiXinPayDataModel.timestamp;
			req.packageValue = presentModel.weiXinPayDataModel.packageValue;
			req.sign = presentModel.weiXinPayDataModel.sign;
			com.dravotix.android.spruce.c.AppLog.d(TAG, "weixinPay... sendReq");
			// Only the install check decides whether the request is sent; the API-support result
			// is only logged.
			boolean wxCheckResult = checkWXPayCondition();
			if(wxCheckResult){
				mApi.sendReq(req);
			}
		}
	}
	
	private boolean checkWXPayCondition(){
		boolean wx = checkWXAppInstalled();
		com.dravotix.android.spruce.c.AppLog.d(TAG, "checkWXAppSupportAPI " + checkWXAppSupportAPI());
		return wx;
	}
	
	private boolean checkWXAppInstalled(){
		boolean checkResult = false ;
		if(!mApi.isWXAppInstalled()){
			Toast.makeText(CheckoutCounter.this, R.string.checkout_counter_wx_not_installed, Toast.LENGTH_SHORT).show();
		}else{
			checkResult = true;
		}
		return checkResult;
	}
	
	private boolean checkWXAppSupportAPI(){
		// True when the installed WeChat reports an API level at least the SDK's minimum for
		// payment.
		return mApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
	} 
	
	/**
	 * Makes the title bar's left button act exactly like the back key.
	 */
	private View.OnClickListener mLeftClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
		
	};

	@DataCollector(method = "clickAlipayBox", page = "CheckoutCounter")
	final void clickAlipayBox(){
	}
	@DataCollector(method = "clickWxPayBox", page = "CheckoutCounter")
	final void clickWxPayBox(){}
	@DataCollector(method = "clickPay", page = "CheckoutCounter")
	final void clickPay(){}
	@DataCollector(method = "clickBack", page = "CheckoutCounter")
	final void clickBack(){}
	@DataCollector(method = "clickContinuePay", page = "CheckoutCounter")
	final void clickContinuePay(){}
	@DataCollector(method = "clickGiveup", page = "CheckoutCounter")
	final void clickGiveup(){}

	/** The model of the checkout: the Alipay order string or the WeChat pay request the server made. */
	public static class CheckoutCounterModel extends com.dravotix.android.mongo.base.PanelViewModel {
		public String payInfo;
		public com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel weiXinPayDataModel;

		@Override
		public boolean doPacks(com.dravotix.android.mcore.PanelResponse resp, String service) {
			// Stores the response by service name and always returns true; an unknown service
			// leaves both fields unchanged. The casts expect the response types to match.
			if ("alipayOrder".equals(service)) {
				payInfo = (String) resp.getResponse();
			} else if ("weixinPayOrder".equals(service)) {
				weiXinPayDataModel = (com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel) resp.getResponse();
			}
			return true;
		}
	}
}
