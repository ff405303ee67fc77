/*
 * Shows a hotel-rights web page and intercepts links to two hotel paths, sending the user through
 * login and phone binding before acting on them. For the first path it runs the "getHuazhuCode"
 * task, and refreshData shows the returned invitation code in a dialog. For the second path it
 * builds a signed login URL from the user's name, bound mobile and a timestamp, then loads it. A
 * link intercepted before a phone is bound is kept in pendingUrl and replayed when the bind screen
 * returns RESULT_OK.
 */
package com.dravotix.android.mongo.controller.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.model.HotelRightsViewModel;
import com.dravotix.android.mongo.controller.mycenter.BindPhoneNumActivity;
import com.dravotix.android.mongo.imagedownload.MD5Encoder;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class HotelRightsWebActivity extends BaseWebViewActivity {

	/**
	 * Request code given to the bind-phone screen; onActivityResult matches it to resume the
	 * intercepted link.
	 */
	private static final int REQUEST_BIND_PHONE = 102;
	private CustomizeDialog getCodeDialog;
	private String code = "";
	private String pendingUrl;
	private HotelRightsViewModel vm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		initTitleBar(R.string.hotel_rights, defaultLeftClickListener);
		 webview.loadUrl(MongoNetworkAccessor.baseUrl+"/html/myRights_kaiyuan.html?isSupportVersion=true");
		
		
	}

	@Override
	public boolean interceptUrl(WebView view, String url) {
		// Returning true stops the WebView from loading these links itself; any other URL loads
		// normally.
		if (url.contains("/hotel/huazhu") || url.contains("/hotel/kaiyuan")) {
			ifLoginAndBind(url);
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Checks run in order: logged in, then bound mobile, then which path, so only a user with both
	 * reaches a hotel action.
	 */
	private void ifLoginAndBind(String url) {
		if (CXBUserCenter.getInstance().isLogin()) {
			if (!TextUtils.isEmpty(CXBUserCenter.getInstance().getUser().bindMobile)) {
				if(url.contains("/hotel/huazhu")){
					getCode();
				}else if (url.contains("/hotel/kaiyuan")) {
					
					User user = CXBUserCenter.getInstance().getUser();
					// The same timestamp goes into the hash and the query string, so both carry
					// identical values.
					long timestamp=System.currentTimeMillis();
					String appKey ="YOUR_APP_KEY";
					String appId ="YOUR_APP_ID";
					String sign = MD5Encoder.encoding(appId+user.realName+user.bindMobile+timestamp+appKey).toLowerCase();
					String kaiyuanUrl ="http://h5.kaiyuanhotels.com/m/login/AppLogin.htm?appId="+appId+"&mobile="+user.bindMobile+"&memberName="+user.realName+"&timestamp=" +timestamp+"&sign="+sign;
					webview.loadUrl(kaiyuanUrl);
				}
			} else {
				// Saved so onActivityResult can rerun this check with the same link after binding.
				pendingUrl = url;
				Route.route().nextController(this, BindPhoneNumActivity.class.getName(), REQUEST_BIND_PHONE);
			}
		} else {// 未登录
			// After login the link has to be tapped again, since onActivityResult reacts only to
			// REQUEST_BIND_PHONE.
			Route.route().nextController(this, LoginActivity.class.getName(), 1003);
		}

	}

	private void getCode() {
		showProgress();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		doTask("getHuazhuCode", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Kept so refreshData can read the code the task stored on the view model.
		vm = (HotelRightsViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Must match the task name passed to doTask in getCode.
		if (token.method.equals("getHuazhuCode")) {
			dismissProgress();
			// Copied into a field because onInitDown runs later and reads it from there.
			code = vm.code;
			getCodeDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {

				@Override
				public void onPositiveClick(int func) {
					getCodeDialog.dismiss();
					webview.loadUrl("http://www.huazhu.com/reg/cxwlblb");
				}

				@Override
				public void onNeutralClick(int func) {
				}

				@Override
				public void onNegativeClick(int func) {
					getCodeDialog.dismiss();
				}

				@Override
				public void onInitDown(int func) {
					getCodeDialog.setNoticeTitleVisible();
					getCodeDialog.setNoticeContentTv("请使用您的专属邀请码:" + code + ",领取酒店权益。\n注：进入酒店官网，正确填写此邀请码才能领取大礼包哦~");
					getCodeDialog.setYesOrNo("立即领取", "取消");
				}
			}, 18);
			getCodeDialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_BIND_PHONE) {
			if (pendingUrl != null) {
				String url = pendingUrl;
				// Cleared before the replay so a later bind result cannot reuse the old link.
				pendingUrl = null;
				ifLoginAndBind(url);
			} else {
				// With no saved link, it requests the invitation code directly.
				getCode();
			}
		}
	}
}
