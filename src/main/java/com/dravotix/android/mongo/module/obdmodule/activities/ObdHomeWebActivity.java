/*
 * Hosts the OBD home page in a hybrid WebView and links it to native screens. initViewport builds
 * homeUrl and stores it as the "url" parameter. initView then assigns the inherited view fields,
 * configures WebSettings, registers this activity and a MongoHybridService with the
 * HybridHandlerManager, and loads homeUrl. onPageFinished shows the two title icons only on the
 * home page; they open the trips page and NoticeListActivity. onActivityResult finishes on code
 * 103, or on code 104 with a chosen car sends a bindCar request whose reply reaches
 * jetDataOnUiThread or handleAbnormalOnUiThread.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotix.android.hybrid.HybridWebView;
import com.dravotix.android.hybrid.HybridHandlerManager;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.obdmodule.f.BindCarModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * @Description Obd首页Url
 */
public class ObdHomeWebActivity extends MongoWebActivity<BindCarModel> {

	static final String TAG = ObdHomeWebActivity.class.getSimpleName();
	private static final int REQUEST_CODE_DEVICE = 0x65;
	/**
	 * The last car returned under code 104; its assetId goes into the bindCar request.
	 */
	private com.dravotix.android.mongo.module.vehicle.CarInfo defaultCar;
	private String homeUrl;
	private ImageView rightImg2;
    private ImageView rightImg;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obd_home_web);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		/***********************
		 * 1. 所有控件赋值
		 **********************************************************/
		refreshBtn = (Button) findViewById(R.id.btn_no_net_refresh);
		// These fields, like refreshBtn, are inherited from MongoWebActivity rather than declared
		// in this class.
		titleTv = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		leftImg = (ImageView) findViewById(R.id.common_activity_title_left_image);
        rightImg = (ImageView) findViewById(R.id.common_activity_title_right_iv);
		rightImg2 = (ImageView) findViewById(R.id.common_activity_title_right_iv2);
		goBackTv = (TextView) findViewById(R.id.common_activity_title_left_tv);
		otherTv = (TextView) findViewById(R.id.common_activity_title_right_tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webview = (HybridWebView) findViewById(R.id.hybrid_webview);
		bottomLayout = (FrameLayout) findViewById(R.id.bottom_web_layout);

		/***********************
		 * 2. 监听设置
		 **********************************************************/
		leftImg.setOnClickListener(defaultLeftClickListener);
        // Opens the trips page in a plain MongoWebActivity by passing its address under the "url"
        // key, the same key initViewport uses for homeUrl.
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.跳转至行程界面
                String url = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.CXBH_URL + "/v2/trips";
                HashMap<String, String> pageMap_2 = new HashMap<String, String>();
                pageMap_2.put("url", url);
                ActivityRouter.xNext(ObdHomeWebActivity.this, MongoWebActivity.class, pageMap_2, Integer.MIN_VALUE);
            }
        });

        rightImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 1.跳转至消息列表界面
				ActivityRouter.xNext(ObdHomeWebActivity.this, NoticeListActivity.class, null, Integer.MIN_VALUE);
			}
		});
		// 1.刷新
		refreshBtn.setOnClickListener(this);

		/*************************
		 * 3. 页面基本属性
		 ******************************************************/
		initTitleBar(getResources().getString(R.string.obd_box_title), null);
		// Makes visible the right-hand container that holds both icons; onPageFinished then shows
		// or hides each icon.
		View rightImgLayout = findViewById(R.id.common_activity_title_Right_linLayout);
		rightImgLayout.setVisibility(View.VISIBLE);
		WebSettings webSettings = webview.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 启用数据库
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Web database storage goes in the app-private "database" directory from getDir, and
		// geolocation data goes under getFilesDir.
		String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(dir);
		// Together with setUseWideViewPort, pages follow their viewport width and are zoomed out
		// to fit the screen.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// 开启JS定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(this.getFilesDir().getPath());

		/*************************
		 * 4. 重要的 推送Url 后，跳转Native中间的暗桩
		 ******************************************************/
		// Hybrid
		hybridHandlerManager = HybridHandlerManager.getInstance();
		// The WebView must already be found before it is given to the manager; this activity
		// receives intercepted URLs and data sent from JavaScript.
		hybridHandlerManager.setWebView(webview);
		// 自定义中介者
		mMongoCustomService = new MongoHybridService(this);
		hybridHandlerManager.setHybridMediator(mMongoCustomService);
		hybridHandlerManager.setInterceptUrlListener(this);
		hybridHandlerManager.setDataFromJsListener(this);

		/*************************
		 * 5. 页面内容
		 *****************************************************/
		webview.setWebChromeClient(new ObdHomeChromeClient(this));
		// homeUrl is assigned only in initViewport, so that must have run before initView,
		// otherwise loadUrl receives null.
		webview.loadUrl(homeUrl);
	}

	@Override
	public boolean handleCustomInterceptUrl(WebView view, String url) {
		return super.handleCustomInterceptUrl(view, url);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initViewport(HashMap<String, ?> paramsMap, BindCarModel initPage) {
		super.initViewport(paramsMap, initPage);

		// 初始化Url
        BindCarModel mPage = myModel();
        // 根据不同用户创建Url
        homeUrl = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.CXBH_URL + "/v2/index/0";
        // Logged-in users get token and userId query parameters, with the userId passed through
        // AESUtils.encryptData; otherwise the bare /v2/index/0 address is used.
        if (CXBUserCenter.getInstance().isLogin()) {
            homeUrl = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.CXBH_URL+
                    "/v2/index/0?" + "token=" + CXBUserCenter.getInstance().getUser().token + "&userId=" + com.dravotix.android.mongo.util.AESUtils.encryptData(CXBUserCenter.getInstance().getUser().userId + "");
        }
        // Creates the parameters map when it is absent so the "url" put has a map to write to.
        if (mPage.parameters == null) {
            mPage.parameters = new HashMap<String, Object>();
        }
        mPage.parameters.put("url", homeUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// A substring test, so the logged-in address with its query string also counts as home;
		// any other page hides both icons with INVISIBLE, which keeps their layout space.
		if (!url.contains("/v2/index/0")) {
            rightImg.setVisibility(View.INVISIBLE);
			rightImg2.setVisibility(View.INVISIBLE);
		} else {
            rightImg.setVisibility(View.VISIBLE);
			rightImg2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void jetDataOnUiThread(BindCarModel pageModel, String controlTag) {
		super.jetDataOnUiThread(pageModel, controlTag);

		// bindCar replies come from the request that onActivityResult sends under code 104.
		if ("bindCar".equals(controlTag)) {
			boolean isSuccess = pageModel.isSuccess;

		}
	}

	@Override
	public void handleAbnormalOnUiThread(String controlTag, int status, String msg) {
		super.handleAbnormalOnUiThread(controlTag, status, msg);

		// A failed bindCar request arrives here; the model is read through myModel because no page
		// model is passed in.
		if ("bindCar".equals(controlTag)) {
			BindCarModel pageModel = myModel();
			boolean isSuccess = pageModel.isSuccess;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 103 closes this screen only on RESULT_OK; other result codes leave it open.
		case 103:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
        // 104: a car was chosen, so binding is requested. The static obdInfoModel on
        // com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder must be non-null here, since getSn() is
        // called on it.
        case 104:
            if (resultCode == Activity.RESULT_OK && data != null) {
                defaultCar = (com.dravotix.android.mongo.module.vehicle.CarInfo) data.getSerializableExtra("intent_extra_key_car_info");

                // Nothing is sent if the result carries no car under "intent_extra_key_car_info".
                if (defaultCar != null) {
                    // 需要请求绑定车辆
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("sn", com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.getSn());
                    paramsMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
                    paramsMap.put("assetId", defaultCar.assetId);
                    Panel.request(myModel(), paramsMap, "bindCar");
                }
            }
            break;
		}
	}

}
