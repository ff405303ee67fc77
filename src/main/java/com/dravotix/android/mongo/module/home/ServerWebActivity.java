/*
 * Web activity that sends its model parameters as a query string on a fixed base address, and
 * starts an Alipay payment when the "payPeccancyOrder" message arrives. The handler made in
 * onCreate is passed into the payment callback, so jetDataOnUiThread must only run after onCreate.
 */
package com.dravotix.android.mongo.module.home;

import android.os.Bundle;
import android.os.Handler;

import com.dravotix.android.mongo.base.MongoWebActivity;

import java.util.HashMap;
import java.util.Map;

public class ServerWebActivity extends MongoWebActivity<bi> {

	public static final int OLD_RIGHTS_REQUEST_CODE = 1099;
	public static final String url = com.dravotix.android.mongo.a.i.WEB_H5_UNIFY_SKIP;

	private Handler alipayHander;
	/**
	 * Taken when the instance is built, so initViewport and jetDataOnUiThread both read this
	 * object.
	 */
	bi presentModel = this.myModel();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		alipayHander = new bh(this, this.getMainLooper());
	}
	
	
	@Override
	public void initViewport(HashMap<String, ?> parameters, bi model) {
		
		super.initViewport(parameters, model);

		if(null != this.presentModel.parameters && !this.presentModel.parameters.isEmpty()){
			
			this.presentModel.parameters.put("url", this.paddingParms(url, this.presentModel.parameters));			
		}
	}
	
	@Override
	public void jetDataOnUiThread(bi model, String msgName) {
		
		super.jetDataOnUiThread(model, msgName);
		
		if (msgName.contentEquals("payPeccancyOrder")) {
			
			this.dismissProgress();
			String outTradeNo = this.presentModel.payInfo;
			// Every backslash is removed from payInfo before it is handed to the payment call.
			String temp1 = outTradeNo.replace("\\", "");
			
			com.dravotix.android.d.AlipayHelper.getInstance().doAlipay(temp1, ServerWebActivity.this, new b_2(alipayHander));
		}else if(msgName.contentEquals("getUserVelModelInfo")){
		}
	}
	
	/**
	 * 将h5参数拼接成请求url
	 * @param url url
	 * @param parameters 请求参数
	 */
	protected String paddingParms(String url, HashMap<String, String> parameters) {
		
		StringBuilder buff = new StringBuilder(url);
		if (parameters != null && parameters.size() > 0) {
			int count = parameters.size();
			
			buff.append("?");
			int index = 0;
			for (Map.Entry<String, String> p : parameters.entrySet()) {
				// Values are appended without URL encoding, and every entry goes into the query,
				// including any "url" key.
				buff.append(p.getKey()).append("=").append(p.getValue());
				if (index < count - 1) {
					buff.append("&");
					index++;
				}
			}
		}
		return buff.toString();
	}
	
}
