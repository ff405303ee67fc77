/*
 * Displays member-rights HTML taken from RightsViewModel and turns links clicked in it into app
 * actions. When the getMemberRightHtml task completes, refreshData loads vm.myRights and installs
 * a WebViewClient that sends the redeem path to a confirm dialog, the peccancy path to goPeccancy,
 * "/html/call/" paths to the dialer, and anything else back into the WebView. Task results return
 * through refreshData and failures through requestFailedHandle, both keyed by token.method.
 * Redeeming chains peccancyNotificationApply, then getUserInfo, then opens MyCarListActivity and
 * closes this screen. goPeccancy stores selectModel and peccancyCity, which the getPeccancyInfo
 * result and failure handlers read later.
 */
package com.dravotix.android.mongo.controller.rights;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.RightsViewModel;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.controller.peccancy.SelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class RightsWebActivity extends CommonBaseActivity {
	/** 权益详情页面webview */
	private WebView webView;
	/** 权益网页Str */
	private String rightStr;
	private RightsViewModel vm;
	/**
	 * Set by goPeccancy and read when getPeccancyInfo succeeds or fails.
	 */
	public SelectModel selectModel;
	public PeccancyCity peccancyCity;
	public List<Peccancy> listsPeccancy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velinfo_detail);
		initTitleBar(R.string.title_Rights, defaultLeftClickListener);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.velinfo_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		vm = (RightsViewModel) baseViewModel;
		// The progress shown here is dismissed when getMemberRightHtml succeeds or fails.
		if (vm.showProgressBar) {
			showProgress();
		}
	};

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getMemberRightHtml")) {
			rightStr = vm.myRights;
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			// With a null base URL the loaded HTML is reported as about:blank, which onBackPressed
			// uses to detect the start page.
			webView.loadDataWithBaseURL(null, rightStr, "text/html", "utf-8",
					null);
			// The client is installed only after the rights HTML arrives; every link then passes
			// through it, and it returns true so the WebView never navigates on its own.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.e("whx", "child url ----> " + url);
					String[] urlParts = url.split(MongoNetworkAccessor.baseUrl);
					// Example: baseUrl + "/html/call/12345" gives path "/html/call/12345"; a URL
					// off the base URL gives "", which matches no branch and is loaded as is.
					String path = urlParts.length > 1 ? urlParts[1] : "";
					if (path.equals(
							"/service/member/peccancyRightApply/event/peccancyNotificationApply")) {
						// 违章权益兑换接口接口
						callRedeem();
					} else if (path
							.equals("/htm/event/peccancy")) {
						goPeccancy();
					} else if (path
							.startsWith("/html/call/")) {
						// Skips "call" plus the following slash; for ".../html/call/12345" the
						// number taken is "12345".
						int start = url.indexOf("call") + 5;
						int end = url.length();
						String number = url.substring(start, end);
						call(number);
					} else {
						// 如果url中没有带“?”
						// 拼接用户userid
						if (!url.contains("?")
								&& url.startsWith(MongoNetworkAccessor.baseUrl)) {
							url += "?userId="
									+ UserCenter.getInstance().getUser().userId;
						}
						webView.loadUrl(url);
					}
					return true;
				}
			});
			dismissProgress();
		} else if (token.method.equals("peccancyNotificationApply")) {
			// The success toast is followed by a user-info refresh, whose result opens the car
			// list and finishes this activity.
			ToastUtils.show(this, "权益兑取成功");
			HashMap<String, Integer> parameters = new HashMap<String, Integer>();
			parameters.put("userId", CXBUserCenter.getInstance().getUser().userId);
			this.doTask("getUserInfo", parameters);
		} else if (token.method.equals("getPeccancyInfo")) {
			listsPeccancy = vm.listsPeccancy;
			HashMap<String, Object> params = new HashMap<String, Object>();
			// 违章信息
			params.put("listsPeccancy", listsPeccancy);
			// Brand and plate number joined and upper-cased, e.g. "a" and "b123" give "AB123".
			params.put(
					"cityChangeString",
					(selectModel.carBrand + selectModel.carNo).toUpperCase());
			// 违章city
			params.put("peccancyCity", peccancyCity);
			dismissProgress();
			// The violation list goes to the result screen; this activity stays open.
			Route.route()
					.nextController(this,
							SelectionResultForPeccancyActivity.class.getName(),
							params, Route.WITHOUT_RESULTCODE, null);
		} else if (token.method.equals("getUserInfo")) {
			Route.route().nextController(this,
					MyCarListActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here only while the WebView has history; otherwise the default key
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackPressed() {
		// An empty or about:blank original URL means the rights HTML from the view model is on
		// screen, so back leaves the activity and destroys its view model.
		String url = webView.getOriginalUrl();

		if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
			cancelToast();
			super.onBackPressed();
			destoryViewModel();
		} else {
			// 返回上一个webview
			webView.goBack();
			// After stepping back, the rights HTML held in rightStr is loaded again.
			webView.loadDataWithBaseURL(null, rightStr, "text/html", "utf-8",
					null);
		}
	}

	private void goPeccancy() {

		// A null model means no car has been chosen, so the user is sent to PeccancyActivity
		// instead of querying violations.
		selectModel = CXBUserCenter.getInstance().getSelectModel();
		if (selectModel != null) {
			peccancyCity = selectModel.peccancyCity;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("peccancyCity", selectModel.peccancyCity);
			params.put("carBrand", selectModel.carBrand);
			params.put("cityChangeString",
					(selectModel.carBrand + selectModel.carNo).toUpperCase());
			params.put("cityCode", peccancyCity.cityCode);
			// Here only the plate number is upper-cased and the brand is kept as stored, unlike
			// cityChangeString.
			params.put("carNo",
					selectModel.carBrand + selectModel.carNo.toUpperCase());
			params.put("engineNo", selectModel.engineNo);
			params.put("frameNo", selectModel.frameNo);
			// Sends 0 as the user id when nobody is logged in.
			params.put(
					"userId",
					CXBUserCenter.getInstance().isLogin() ? CXBUserCenter
							.getInstance().getUser().userId : 0);
			// The result arrives in refreshData or requestFailedHandle under "getPeccancyInfo".
			this.doTask("getPeccancyInfo", params);
			showProgress();
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// 点击违章还账按钮是否从Mongomainactivity跳转过来
			params.put("from_witch_activity", "MongoMainActivity");
			Route.route().nextController(this,
					PeccancyActivity.class.getName(), params,
					Route.WITHOUT_RESULTCODE, null);
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	private void call(String phone) {
		Intent phoneIntent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + phone));
		startActivity(phoneIntent);
	}

	private void callRedeem() {
		// Only the positive button acts, starting the redeem request; the neutral, negative and
		// init callbacks do nothing.
		CustomizeDialog noticeDialog = new CustomizeDialog(this,
				new CustomizeDialog.CustomizeDialogListener() {

					@Override
					public void onPositiveClick(int func) {
						HashMap<String, Integer> parameters = new HashMap<String, Integer>();
						parameters.put("userId", CXBUserCenter.getInstance().getUser().userId);
						doTask("peccancyNotificationApply", parameters);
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
				}, 15);
		noticeDialog.showDialog(0, 0);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Failures of other tasks get only the base handling.
		if (token.method.equals("getMemberRightHtml")) {
			dismissProgress();
		} else if (token.method.equals("getPeccancyInfo")) {
			dismissProgress();
			// 判断无违章缴费记录和网络错误UserCode == 90004
			System.out.println(selectModel.toString() + "====");
			// For 90004 handling stops after the progress is dismissed; any other code opens the
			// result screen with the error message.
			if (errorCode == 90004) {

			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("errorMsg",errorMsg);
				params.put("carBrand", selectModel.carBrand);
				params.put("cityChangeString",
						(selectModel.carBrand + selectModel.carNo)
								.toUpperCase());
				Route.route().nextController(this,
						SelectionResultForPeccancyActivity.class.getName(),
						params, Route.WITHOUT_RESULTCODE, null);
			}
		}
	}
}
