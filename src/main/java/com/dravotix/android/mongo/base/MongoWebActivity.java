/*
 * Hosts an H5 page in a hybrid web view under a native title bar, and carries requests between the
 * page and native screens. onCreate builds the views, configures WebSettings, and registers the
 * inner MongoHybridService as mediator with the shared HybridHandlerManager, along with this
 * activity as URL-intercept and data listener. It then loads the "url" parameter through fireLoad.
 * Page requests arrive either as @Convention-annotated service methods or as BridgeData in
 * onSuccess. Several of them start another activity, and its answer comes back through
 * onActivityResult, which is forwarded to the service. The service answers the page using the
 * callback id of the hybridModel that the request stored.
 */
package com.dravotix.android.mongo.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.hybrid.HybridWebView;
import com.dravotix.android.hybrid.annotation.Convention;
import com.dravotix.android.hybrid.JsCallbackSender;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ConfigCenter;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.nav.MapDialog;
import com.dravotix.android.mongo.module.nav.MapInfo;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserInfo;
import com.dravotix.android.mongo.util.AESUtils;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.util.ImagePickerHelper;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.module.share.share.ShareDialog;
import com.dravotix.module.share.share.ShareInfo;
import com.dravotix.android.mongo.module.counter.CheckoutCounter;
import com.dravotix.android.mongo.module.rights.ProgressForApplyActivity;
import com.dravotix.android.spruce.task.ITaskCallBack;
import com.dravotix.android.spruce.task.TaskException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Generic over the panel view model. It implements three interfaces: the refresh button's click
 * listener, the bridge's data listener (onSuccess/onFailed) and the bridge's URL-intercept
 * listener.
 */
public class MongoWebActivity<T extends PanelViewModel> extends PanelActivity<T> implements View.OnClickListener,
        com.dravotix.android.hybrid.DataFromJsListener<com.dravotix.android.hybrid.a.BridgeData>, com.dravotix.android.hybrid.InterceptUrlListener {
    static final String TAG = MongoWebActivity.class.getSimpleName();

    /**
     * Panel model whose parameters map carries the page "url" read by fireLoad and the
     * "requestTag" returned by the close button; initViewport replaces that map.
     */
    private PanelViewModel presentModel = (PanelViewModel) myModel();

    protected HybridWebView webview;
    protected MongoHybridService mMongoCustomService;

    /**
     * Obtained in onCreate and given this activity's webview, MongoHybridService and both
     * listeners before the first page loads.
     */
    public com.dravotix.android.hybrid.HybridHandlerManager hybridHandlerManager;

    /** TitleBar左侧文本，点击此文本，退出webview */
    public TextView goBackTv;

    /** TitleBar右侧图片 */
    public ImageView rightImg;

    /** TitleBar中间文本，描述当前H5页面的标题 */
    public TextView titleTv;

    /** TitleBar左侧图片 */
    public ImageView leftImg;

    /** webview加载未加载完成时候显示一个进度，提示用户再等等 */
    public ProgressBar progressBar;

    /**
     * Shown on the failure layout; its click goes to this activity's onClick, which reloads the
     * page once the network is back.
     */
    public Button refreshBtn;

    /** TitleBar右侧文本 */
    public TextView otherTv;

    /** 为true时不再根据H5页面设置标题栏 */
    public boolean ifShowCustomButton = false;

    public boolean isFixedTitle = false;

    /** webview父容器 */
    public FrameLayout webParentLayout;

    public FrameLayout bottomLayout;
    /**
     * Last RedirectParam received from the page in onSuccess; its navtive value is copied into the
     * navtive field.
     */
    private com.dravotix.android.hybrid.a.RedirectParam hybridNativeRedirect;

    boolean mIsClose = false;

    /**
     * Request code for the member flows started from onSuccess; onActivityResult reloads the page
     * when one of them returns.
     */
    public static final int BECOMEMEMBER_REQUESTCODE = 110011;
    /** The result extra: the total the page shows at the title bar's right. */
    public static final String REQ_KEY_WEB_TOTAL_PRICE = "web_total_price";
    /**
     * 标题栏关闭按钮点击事件
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A result is set only when the model and its parameters exist. Otherwise the activity
            // simply finishes. Example: if the right text shows "¥120", the caller receives "¥120"
            // under web_total_price together with the page's requestTag.
            if (presentModel != null && presentModel.parameters != null) {
                String requestTag = (String) presentModel.parameters.get("requestTag");
                Intent data = new Intent();
                data.putExtra(REQ_KEY_WEB_TOTAL_PRICE, otherTv.getText().toString());
                data.putExtra("requestTag", requestTag);
                setResult(RESULT_OK, data);
            }
            // Runs after setResult so the caller sees the data; close finishes directly and skips
            // web history, unlike back.
            close();
        }
    };

    /** 标题栏左侧返回icon点击事件 */
    private View.OnClickListener mBackImageOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // back hides the soft keyboard first, then goes through onBackPressed, which steps
            // back in web history before leaving the activity.
            back();
        }
    };

    /** 分享点击事件 */
    private View.OnClickListener shareOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Before any page has finished loading, currentUrl is empty, so the share falls back
            // to this default link.
            if (TextUtils.isEmpty(currentUrl)) {
                currentUrl = "http://m.shop.example/m2017/daikuan";
            }

            // The points-exchange page is shared as the points mall. currentUrl itself is
            // overwritten and the title changes, so later shares use the mall address until
            // another page finishes.
            if (currentUrl.equals("http://m.shop.example/m2017/charge/pointsexchange")) {
                currentUrl = "http://m.shop.example/m2017/pointsmall/";
                setTitle("积分商城");
            }

            // The title, text and image are fixed, and only the link varies. The callback id is
            // empty because no page request is waiting for an answer.
            new ShareDialog(MongoWebActivity.this, new ShareInfo(currentUrl, "免费办理保险", "超多保险内定免费名额！", "http://m.shop.example/m2017/daikuan"), "").show();
        }
    };

    /**
     * Clears every stored cookie and turns acceptance back on. createInstance must come before
     * CookieSyncManager.getInstance, which relies on an existing instance.
     */
    public static void synCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        cm.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Serialized to JSON and used as the web view's user-agent string. origin keeps the stock user
     * agent captured in onCreate, and calcUserAgent overwrites the other ten fields.
     */
    static class UserAgent {
        public String origin = "";
        public String deviceId = "unique device identify";
        public String deviceManufacturer = "deviceManufacturer";
        public String plateformType = "android";
        public String appCode = "AppName";
        public String appVersion = "1.0";
        public String sourceCode = "Debug";
        public String clientId = "client Id";
        public String userToken = "login user token";
        public String signature = "signature";
        public String signVersion = "0.1";
    }

    private UserAgent mUserAgent = new UserAgent();

    /**
     * Copies ten header values from HttpHeaderProvider into mUserAgent and returns the whole
     * object as JSON, so a changed token or signature shows up the next time the string is
     * applied.
     */
    public String calcUserAgent() {
        mUserAgent.deviceId = com.dravotix.android.c.HttpHeaderProvider.instance().deviceId;
        mUserAgent.deviceManufacturer = com.dravotix.android.c.HttpHeaderProvider.instance().deviceManufacturer;
        mUserAgent.plateformType = com.dravotix.android.c.HttpHeaderProvider.instance().plateformType;
        mUserAgent.appCode = com.dravotix.android.c.HttpHeaderProvider.instance().appCode;
        mUserAgent.appVersion = com.dravotix.android.c.HttpHeaderProvider.instance().appVersion;
        mUserAgent.sourceCode = com.dravotix.android.c.HttpHeaderProvider.instance().sourceCode;
        mUserAgent.clientId = com.dravotix.android.c.HttpHeaderProvider.instance().clientId;
        mUserAgent.userToken = com.dravotix.android.c.HttpHeaderProvider.instance().userToken;
        mUserAgent.signature = com.dravotix.android.c.HttpHeaderProvider.instance().signature;
        mUserAgent.signVersion = com.dravotix.android.c.HttpHeaderProvider.instance().signVersion;

        return com.dravotix.android.f.JsonUtil.objectToJson(mUserAgent);
    }

    public MongoWebActivity() {
    }

    /**
     * Does nothing when parameters are missing or hold no "url". The user agent is set before
     * loadUrl so that the first request already carries the header values.
     */
    public void fireLoad() {
        if (presentModel.parameters != null) {
            String url = (String) presentModel.parameters.get("url");
            if (url != null) {
                webview.getSettings().setUserAgentString(calcUserAgent());
                webview.loadUrl(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_mongo_web);
        initView();

        WebSettings webSettings = webview.getSettings();
        // Captured before any override, so origin holds the web view's own user agent and not the
        // JSON one.
        mUserAgent.origin = webSettings.getUserAgentString();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // HTML5 database storage goes to a private app directory named "database".
        webSettings.setDatabasePath(this.getDir("database", MODE_PRIVATE).getPath());

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        //开启JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 设置支持地理位置
        webSettings.setGeolocationEnabled(true);
        // 路径
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        // 字体大小
        webSettings.setDefaultFixedFontSize(16);

        // Wiring must finish before fireLoad so that bridge calls made by the first page already
        // reach this activity and its service.
        hybridHandlerManager = com.dravotix.android.hybrid.HybridHandlerManager.getInstance();

        hybridHandlerManager.setWebView(webview);

        mMongoCustomService = new MongoHybridService(MongoWebActivity.this);

        hybridHandlerManager.setHybridMediator(mMongoCustomService);
        hybridHandlerManager.setInterceptUrlListener(this);
        hybridHandlerManager.setDataFromJsListener(this);

        // 设置webview的事件监听
        webview.setWebChromeClient(new WebChromeClient() {

            /**
             * 监听页面重定向的事件监听
             */
            @Override
            public boolean onJsAlert(WebView view, String url2, String message, final JsResult result) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && message != null
                        && message.contains("_urlchange_")) {
                    webview.loadUrl(message.replaceAll("_urlchange_", ""));
                    view.reload();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && message != null
                        && message.contains("_userlev_")) {
                    // The "_userlev_" marker asks the service to push user info to the page.
                    mMongoCustomService.onJavaToJsMessage("getUserInfo", "");
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && message != null
                        && message.contains("_begincall_")) {
                    // Without the phone permission the alert is cancelled and consumed (return
                    // true), so no dialog of any kind appears.
                    boolean check = checkRunPermission("android.permission.CALL_PHONE");
                    if (!check) {
                        Toast.makeText(view.getContext(), R.string.no_phone_permission_tip, Toast.LENGTH_SHORT).show();
                        result.cancel();
                        return true;
                    }
                    // Example: "_begincall_12345" gives "12345", which the dialog shows in green
                    // after the black prompt.
                    final String phoneNumber = message.replaceAll("_begincall_", "");
                    String html = "<font color=\"#000000\">确定拨打：</font>";
                    html += "<font color=\"#2DBC3B\">" + phoneNumber + "</font><br><br>";

                    // The dialer opens only when the user confirms. ACTION_DIAL fills in the
                    // number but does not place the call.
                    new AlertDialog.Builder(view.getContext())
                            .setTitle("提示")
                            .setMessage(Html.fromHtml(html))
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                                    .parse("tel:" + phoneNumber));
                                            startActivity(intent);
                                        }
                                    }).create().show();

                }
                // Every branch except the missing-permission one falls through to the default
                // handling, so the page's alert is still handled normally after the native action.
                return super.onJsAlert(view, url2, message, result);
            }
        });

        // Loads last, after the settings, the chrome client and the bridge are all in place.
        fireLoad();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // JavaScript is on while the activity is started and off after onStop, so page scripts
        // stop running while it is hidden.
        webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        // The user agent is rebuilt on every resume, so token changes made on other screens reach
        // the next request.
        webview.getSettings().setUserAgentString(calcUserAgent());
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webview.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The webview is detached from its parent before it is destroyed, and all of this happens
        // only when both views exist. It is then set to null, so nothing after onDestroy may touch
        // it.
        if (webview != null) {
            if (webParentLayout != null) {
                webParentLayout.removeView(webview);
                webview.clearCache(true);
                webview.removeAllViews();
                webview.destroy();
                webview = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public void initViewport(HashMap<String, ?> hashMap, T model) {
        // Stores the incoming map as the model's parameters, where fireLoad reads "url" and the
        // close listener reads "requestTag".
        presentModel.parameters = (HashMap<String, Object>) hashMap;
    }

    final void close() {
        com.dravotix.android.spruce.c.AppLog.d(TAG, "close");

        finish();
    }

    final void back() {
        com.dravotix.android.spruce.c.AppLog.d(TAG, "back");

        CommonUtil.KeyBoardCancel(this);
        this.onBackPressed();
    }

    /**
     * Looks up the title view again on each call, so it does not depend on titleTv having been
     * assigned already.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTv = (TextView) findViewById(R.id.common_activity_title_middle_tv);
        titleTv.setText(title);
        titleTv.postInvalidate();
    }

    /**
     * 页面可设置右侧位置的文本,并设置监听
     * 
     * @param str
     *            显示文字
     */
    public void setRightTv(String str, View.OnClickListener listener) {
        // Makes the right text visible and replaces any earlier click listener on it.
        otherTv.setVisibility(View.VISIBLE);
        otherTv.setText(str);
        otherTv.setOnClickListener(listener);
    }

    /**
     * 页面可设置TitleBar右侧位置的图片,并设置监听
     * 
     * @param resId
     *            图标资源id
     */
    public void setRightImg(int resId, View.OnClickListener listener) {
        // Same as setRightTv, but for the right image.
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(resId);
        rightImg.setOnClickListener(listener);
    }

    /**
     * 网络连接不正常时候，刷新按钮。
     */
    @Override
    public void onClick(View view) {
		// Only refreshBtn uses this listener. A reload also restores the webview that
		// showFailureLayout hid; without a network only a toast appears.
		if (CXBUserCenter.getInstance().isNetworkConnected(this)) {
			webview.reload();
			if (webview.getVisibility() != View.VISIBLE) {
				webview.setVisibility(View.VISIBLE);
			}
		} else {
			showToast("网络无法连接");
		}
    }

    /**
     * Steps back through web history first, and leaves the activity only when the page has no
     * history left.
     */
    @Override public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        // Every lookup depends on the layout set in onCreate, and onCreate reads webview right
        // after this method returns.
        refreshBtn = (Button) this.findViewById(R.id.btn_no_net_refresh);
        titleTv = (TextView) this.findViewById(R.id.common_activity_title_middle_tv);
        leftImg = (ImageView) this.findViewById(R.id.common_activity_title_left_image);
        rightImg = (ImageView) this.findViewById(R.id.common_activity_title_right_iv);
        goBackTv = (TextView) this.findViewById(R.id.common_activity_title_left_tv);
        otherTv = (TextView) this.findViewById(R.id.common_activity_title_right_tv);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        webParentLayout = (FrameLayout) this.findViewById(R.id.web_parentview);
        webview = (HybridWebView) this.findViewById(R.id.hybrid_webview);
        bottomLayout = (FrameLayout) this.findViewById(R.id.bottom_web_layout);

        leftImg.setOnClickListener(mBackImageOnClickListener);
        refreshBtn.setOnClickListener(this);

        initTitleBar("", null);
        findViewById(R.id.common_activity_title_Right_linLayout).setVisibility(View.VISIBLE);
        // The left text acts as a close button. It runs rightOnClickListener, so it returns the
        // total and requestTag and finishes instead of going back in web history.
        goBackTv.setOnClickListener(rightOnClickListener);
        goBackTv.setText(getString(R.string.cxhome_title_bar_close_btn));
        goBackTv.setVisibility(View.VISIBLE);

    }

    /**
     * Updated in onPageFinished and read by the share listener.
     */
    String currentUrl = "";

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		com.dravotix.android.spruce.c.AppLog.d(TAG, "开始：" + url);

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Records the finished URL before the title is updated.
        this.currentUrl = url;
		com.dravotix.android.spruce.c.AppLog.d(TAG, "结束：" + url);
        // When ifShowCustomButton is true, the native title and back flag stay as they are,
        // whatever page loads.
        if (!ifShowCustomButton) {
            // 根据H5页面的title，设置标题栏的title
            setTitle(webView.getTitle());
            // 根据H5页面设置设置setBack4Close()方法传递过来的参数，如设置用close标志，就使用close标志
            setTitleBarBackImageFlagFromJS();
        }
    }

    /**
     * Redirect target from the page; case 19 of the service's onActivityResult reports it back.
     */
    private String navtive;

    /**
     * 根据H5页面设置设置setBack4Close()方法传递过来的参数，如设置用close标志，就使用close标志
     */
    private void setTitleBarBackImageFlagFromJS() {
        com.dravotix.android.spruce.c.AppLog.d(TAG, "setTitleBarBackImageFlagFromJS ");
        // evaluateJavascript exists only from API 19, so older devices skip this call; the page
        // function's return value is ignored.
        if (android.os.Build.VERSION.SDK_INT >= 19 && webview != null) {
            webview.evaluateJavascript("setBack4Close()", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                }
            });
        }

    }

    @Override
    public void loadJSFailure(WebView webView, int errorCode, String msg, String arg3) {
        // Any load failure reported by the bridge swaps the page for the error text.
        showFailureLayout();
    }

    @Override
    public boolean handleCustomInterceptUrl(WebView webView, String url) {
        // Matches "tel:" anywhere in the URL, not only as the scheme.
        com.dravotix.android.spruce.c.AppLog.d(TAG, "handleCustomInterceptUrl：" + url);
        boolean needInterceptURL = false;
        if (url.contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            boolean check = checkRunPermission("android.permission.CALL_PHONE");
            if (check == false) {
                Toast.makeText(webView.getContext(), R.string.no_phone_permission_tip, Toast.LENGTH_SHORT).show();
            } else {
                webView.getContext().startActivity(intent);
            }
            // The URL is consumed even without permission, so the webview never tries to load a
            // tel: address itself.
            needInterceptURL = true;
        }
        return needInterceptURL;
    }

    /**
     * 显示页面加载异常
     */
    private void showFailureLayout() {
        // The refresh button's onClick makes the webview visible again.
        webview.setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.show_text);
        tv.setText("网络异常，点击更新加载...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        com.dravotix.android.spruce.c.AppLog.d(TAG, "MongoWebActivity onActivityResult() - requestCode:" + requestCode + " resultCode:" + resultCode);

        // Returning screens may change login state, so the user agent is rebuilt, and JavaScript
        // is switched on in case onStop turned it off.
        webview.getSettings().setUserAgentString(calcUserAgent());
        webview.getSettings().setJavaScriptEnabled(true);

        switch (requestCode) {
            // A member flow that has just closed may change what the page shows, so the page is
            // reloaded.
            case BECOMEMEMBER_REQUESTCODE:// 成为会员页面关闭以后，刷新
                webview.reload();
                break;

            default:

                break;
        }

        // Every result is also passed to the service, which answers the page for codes 100, 101,
        // 102, 16 and 19 and ignores the rest.
        mMongoCustomService.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSuccess(com.dravotix.android.hybrid.a.BridgeData result) {
        com.dravotix.android.hybrid.a.BridgeData bridgeClass = result;
        // Null results or empty data are dropped. The branches below then dispatch on the data's
        // runtime class, and each one returns after it is handled.
        if (result == null  || bridgeClass.getData() == null) {
            return;
        }
        com.dravotix.android.spruce.c.AppLog.d(TAG, result.toString() + " ");

        if (bridgeClass.getData().getClass().isAssignableFrom(com.dravotix.android.hybrid.a.RedirectParam.class)) {
            hybridNativeRedirect = (com.dravotix.android.hybrid.a.RedirectParam) (bridgeClass.getData());
            navtive = hybridNativeRedirect.navtive;
            if (!TextUtils.isEmpty(navtive)) {

                // "identify_failed" sends a move event with action RZHY and the progress screen's
                // class name; "identificate" sends one without extras. Both use the member request
                // code.
                if ("identify_failed".equals(navtive)) {
                    HashMap<String, Object> carInfoMap = new HashMap<String, Object>();
                    carInfoMap.put("action", "RZHY");
                    carInfoMap.put("code", ProgressForApplyActivity.class.getName());
                    MongoApplication.getInstance().postMoveEvent(true, navtive, false, true, carInfoMap, this,
                            BECOMEMEMBER_REQUESTCODE);
                } else if ("identificate".equals(navtive)) {
                    MongoApplication.getInstance().postMoveEvent(true, navtive, false, false, null, this,
                            BECOMEMEMBER_REQUESTCODE);
                } else {
                    // Every other target uses request code 19, so its result is reported to the
                    // page with navtive in the service's onActivityResult.
                    MongoApplication.getInstance().postH5RedirectNativeEvent(navtive, this,19);
                }
            }
            return;
        } else if (bridgeClass.getData().getClass().isAssignableFrom(com.dravotix.android.hybrid.a.AlipayOrderParam.class)) {
            com.dravotix.android.hybrid.a.AlipayOrderParam carItem = (com.dravotix.android.hybrid.a.AlipayOrderParam) (bridgeClass.getData());

            // The keys are renamed for the panel request: orderId becomes orderCode and orderPrice
            // becomes amount.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("userId", carItem.userId);
            map.put("orderCode", carItem.orderId);
            map.put("amount", carItem.orderPrice);

            com.dravotix.android.mcore.PanelServiceMediator.Panel.request(presentModel, map, "payPeccancyOrder");
            return;
        } else if (bridgeClass.getData().getClass().isAssignableFrom(com.dravotix.android.hybrid.a.CheckoutCounterParam.class)) {
            com.dravotix.android.hybrid.a.CheckoutCounterParam carItem = (com.dravotix.android.hybrid.a.CheckoutCounterParam) (bridgeClass.getData());

            // The checkout fields are copied under their own names and the counter screen is
            // started with request code 8.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("partner", carItem.partner);
            map.put("orderId", carItem.orderId);
            map.put("txnAmount", carItem.txnAmount);
            map.put("mdseName", carItem.mdseName);
            map.put("body", carItem.body );
            map.put("returnUrl", carItem.returnUrl);
            map.put("sign", carItem.sign);
            map.put("terminalType", carItem.terminalType);
            map.put("finishUrl", carItem.finishUrl);
            map.put("notifyUrl", carItem.notifyUrl);

            map.put("storeId", carItem.storeId);
            map.put("timeout", carItem.timeout);
            com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CheckoutCounter.class, map, 8);
            return;
        } else if (bridgeClass.getData().getClass().isAssignableFrom(com.dravotix.android.hybrid.a.ShareInfoParam.class)) {
            // 分享
            com.dravotix.android.hybrid.a.ShareInfoParam carItem = (com.dravotix.android.hybrid.a.ShareInfoParam) (bridgeClass.getData());
            // The share dialog gets the page's callback id so that it can answer the request.
            new ShareDialog(this, new ShareInfo(carItem.url, carItem.title, carItem.content, carItem.imgUrl),
                    bridgeClass.getCallbackId()).show();
            return;
        } else if (bridgeClass.getData().getClass().isAssignableFrom(String.class)) {
            String carItem = (String) (bridgeClass.getData());
            // Only the string "appInfo" gets a success answer. If the package lookup throws, both
            // fields stay null but code "0" is still sent. Both answers use the service's callback
            // id, not the one in bridgeClass.
            if (carItem.equals("appInfo")) {
                AppInfo appInfo = new AppInfo();
                try {
                    PackageInfo pi = this.getPackageManager().getPackageInfo(
                            this.getPackageName(), 0);
                    appInfo.appCode= ConfigCenter.APP_CODE+"";
                    appInfo.appVersion = pi.versionName+"";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsCallbackSender.callback2JS(mMongoCustomService.getCallbackId(), "0", "获取appinfo成功",
                        appInfo);
            } else {
                JsCallbackSender.callback2JS(mMongoCustomService.getCallbackId(), "-1", "用户未登录",
                        "获取用户信息失败");
            }
            return;
        }

    }



    @Override
    public void onFailed(int status, String msg) {

    }


    public class MongoHybridService extends com.dravotix.android.hybrid.HybridMediator {

        private static final String H5_GET_CAR_LIST = "h5_get_carlist";

        /**
         * Last UserInfo built by getUserInfo.
         */
        UserInfo info;

        public MongoHybridService(Context context) {
            super(context);
        }

        /**
         * Starts car selection with request code 16. The reply comes back in case 16 as a
         * SelectedCarInfo.
         */
        @Convention(namespace = "carInfo")
        public boolean getCarInfo(com.dravotix.android.hybrid.a.HybridCallModel hybridModel, WebView webView,
                                  final com.dravotix.android.hybrid.DataFromJsListener listener) {
            com.dravotix.android.spruce.c.AppLog.d(TAG, "getCarInfo " + hybridModel);
            this.hybridModel = hybridModel;
            com.dravotix.android.hybrid.a.CarInfoParam carInfoBridge = new com.dravotix.android.hybrid.a.CarInfoParam();

            if (hybridModel == null || hybridModel.getParam() == null) {
                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "参数不正确",
                        "参数不正确");
                return true;
            } else {
                if (hybridModel.getParam().containsKey("text")) {
                    carInfoBridge.bizType = (String) hybridModel.getParam().get("text");
                }

                CarModule.request(MongoWebActivity.this, 101, null, 16);
            }

            return true;
        }

        /**
         * Succeeds only when a user is stored and a current car exists. The success callback is
         * given the webview and is followed by a "userLoginSuccessful" event in the call's scope.
         */
        @Convention(namespace = "userInfo")
        public boolean getUserInfo(final com.dravotix.android.hybrid.a.HybridCallModel hybridModel, final WebView webView,
                                   final com.dravotix.android.hybrid.DataFromJsListener listener) {
            this.hybridModel = hybridModel;
            com.dravotix.android.spruce.c.AppLog.d(TAG, "getUserInfo " + hybridModel);
            User user = CXBUserCenter.getInstance().getUser();
            if (user != null) {
                info = new UserInfo();
                info.username = user.nickName+"";
                // The user id is turned into text by concatenation and then AES-encrypted, so the
                // page receives only the encrypted form.
                info.UID= AESUtils.encryptData(CXBUserCenter.getInstance().getUser().userId+"");
                info.isAuth = user.memberLevel;
                info.tel = user.mobile;
                info.token = user.token;
                // The current car stands for the default car the page asks about.
                Car model = CarModule.manager().getCurrentCar();
                if (model != null) {
                    info.license = model.licensePlate;
                    info.assetId = model.assetId;
                    info.regTime = model.datePurchased;
                    info.carMdmId = model.carMdmId;
                    // 返回信息给调用H5页面（两种回调方式，1、addEventListener中, 2、本页面
                    // ）
                    JsCallbackSender.callback2JS(webView, hybridModel.getCallbackId(), "0", "获取用户信息成功", info);
                    fireReceiveEvent(webView, hybridModel.getScope(), "userLoginSuccessful", null);
                } else {
                    JsCallbackSender.callback2JS(hybridModel.getCallbackId(),
                            "-1", "获取用户车牌号为空", "获取用户车辆信息失败");
                }
            } else {
                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "用户信息为空", "用户信息为空");
            }

            return true;
        }

        /**
         * These codes are both the request codes for CarModule and the case labels in
         * onActivityResult; they have to stay distinct from 100, 16 and 19.
         */
        private final int REQUEST_INIT_VEHICLE_CODE = 101;
        private final int REQUEST_SWITCH_VEHICLE_CODE = 102;

        /**
         * 选择车型获取车辆信息
         */
        @Convention(namespace = "initVehicle")
        public void initVehicle(com.dravotix.android.hybrid.a.HybridCallModel hybridModel, WebView webview, final com.dravotix.android.hybrid.DataFromJsListener listener){
            this.hybridModel = hybridModel;

            String bizType = hybridModel.getParam() == null ? null : (String) hybridModel.getParam().get("bizType");
            // Both the mode argument and the request code are 101, so the chosen car returns
            // through the REQUEST_INIT_VEHICLE_CODE case.
            CarModule.request(webview.getContext(), 101, null, REQUEST_INIT_VEHICLE_CODE);
        }

        /**
         * 切换车辆获取车辆信息
         */
        @Convention(namespace = "switchVehicle")
        public void switchVehicle(com.dravotix.android.hybrid.a.HybridCallModel hybridModel, WebView webview, final com.dravotix.android.hybrid.DataFromJsListener listener){
            this.hybridModel = hybridModel;

            String bizType = hybridModel.getParam() == null ? null : (String) hybridModel.getParam().get("bizType");
            // With no current car the mode falls back to init (101). The request code is always
            // 102, so the answer still arrives in the switch case.
            CarModule.request(webview.getContext(), CarModule.manager().getCurrentCar() == null ? REQUEST_INIT_VEHICLE_CODE : REQUEST_SWITCH_VEHICLE_CODE, null, REQUEST_SWITCH_VEHICLE_CODE);
        }
        /**
         * h5容器，关闭webview
         */
        @Convention(namespace = "closeWebview")
        public void closeWebView(com.dravotix.android.hybrid.a.HybridCallModel hybridModel, WebView webview, final com.dravotix.android.hybrid.DataFromJsListener listener){
            // The context must be this activity. finish only schedules teardown, so the callback
            // after it still runs.
            MongoWebActivity activity = (MongoWebActivity) webview.getContext();
            activity.close();
            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0", "Close the webView successful!", "Close the webView successful!");
        }

        @Convention(namespace = "callAppNavi")
        public void callAppNavi(com.dravotix.android.hybrid.a.HybridCallModel hybridModel, WebView webview, final com.dravotix.android.hybrid.DataFromJsListener listener) {
                this.hybridModel = hybridModel;
                MapInfo carInfoBridge = new MapInfo();
            if (hybridModel == null || hybridModel.getParam() == null) {
                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "参数不正确",
                        "参数不正确");
                return;
            } else {
                Map<String, Object> param = hybridModel.getParam();
                // All three keys are required and are cast to String; if any key is missing the
                // page receives "-1".
                if (param.containsKey("destLongitude") && param.containsKey("destLatitude")&& param.containsKey("destName")) {
                    carInfoBridge.tolongitude = (String) hybridModel.getParam().get("destLongitude");
                    carInfoBridge.tolatitude = (String) hybridModel.getParam().get("destLatitude");
                    carInfoBridge.to = (String) hybridModel.getParam().get("destName");
                    showDialog(carInfoBridge);

                } else {
                    JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "参数不正确",
                            "参数不正确");
                }

            }

        }

        private void showDialog(final MapInfo carInfoBridge) {
            // showDialog gives up silently on a null MapInfo.
            if (carInfoBridge == null) {
                return;
            }
            new MapDialog(MongoWebActivity.this, carInfoBridge);
        }

        /**
         * 上传图片
         */
        @Convention(namespace="uploadImage")
        public boolean updateImageUseUri(com.dravotix.android.hybrid.a.HybridCallModel hybridModel ,WebView webview,
                                         final com.dravotix.android.hybrid.DataFromJsListener listener) {
            // The webview is kept because the result handler needs its context to decode, save and
            // upload the image.
            this.hybridModel = hybridModel;
            this.mWebView = webview;
            Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
            choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            choosePictureIntent.setType("image/*");

            // The chooser combines the pick and camera intents with a get-content intent for
            // images, and its result comes back under UPLOAD_IMAGE_USE_URI.
            Intent chooserIntent = createChooserIntent(createActionPick(), createCameraIntent());
            chooserIntent.putExtra(Intent.EXTRA_INTENT, choosePictureIntent);

            Activity activity = (Activity) webview.getContext();
            activity.startActivityForResult(chooserIntent, UPLOAD_IMAGE_USE_URI);
            return true;
        }

        private final static int UPLOAD_IMAGE_USE_URI = 100;
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case UPLOAD_IMAGE_USE_URI: {
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera returns no data Uri, so the path in mCameraFilePath supplies
                        // the image instead.
                        Uri result = (null == data) ? null : data.getData();
                        if (result == null) {
                            // 点击了相机的按钮，返回来到的data是null,这时候需要手动获取图片的uri
                            File file = new File(mCameraFilePath);
                            result = Uri.fromFile(file);
                            // 若不发送系统广播，拍摄的相片可能不会被系统相册收入。
                            mWebView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                        }

                        if (result != null && mWebView != null) {
                            File uploadFile = null;
                            try {
                                // The image is decoded to a Bitmap and saved again through
                                // ImagePickerHelper, and that copy is the file that gets uploaded.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mWebView.getContext().getContentResolver(), result);
                                if (bitmap != null) {
                                    uploadFile = ImagePickerHelper.saveBitmapFile(bitmap, mWebView.getContext());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                uploadFile = null;
                            }
                            // A failed decode or save answers "-1" and stops before any upload.
                            if (uploadFile == null) {
                                com.dravotix.android.spruce.c.AppLog.e("tzh", "file is null");
                                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "", "");
                                return;
                            }
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("file", uploadFile);

                            ((PanelActivity) mWebView.getContext()).showProgress();
                            // The progress indicator is hidden on both paths. On success the page
                            // receives picProPath; on error it gets a toast and "-1".
                            CXRepository.INSTANCE.uploadUserPhoto(uploadFile, null).subscribe(cleanGoodsResult -> {
                                ((PanelActivity) mWebView.getContext()).hideProgress();
                                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0", "", cleanGoodsResult.picProPath);
                            }, exception -> {
                                ((PanelActivity) mWebView.getContext()).hideProgress();
                                showToast("上传1张照片");
                                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "", "");
                            });
                        } else {
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1", "", "");
                        }
                    } else {
                        // A cancelled picker answers "1", which tells the page the user backed
                        // out.
                        JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "1", "", "");
                    }
                }
                break;

                // The init and switch cases answer alike: with data, the selected Car is returned
                // as is; with no data the answer is "-1", and with any other result code it is
                // "1".
                case REQUEST_INIT_VEHICLE_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        Car car;
                        if (data != null) {
                            car = (Car) data.getSerializableExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0",
                                    "获取车辆信息成功", car);
                        } else {
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1",
                                    "获取车享信息失败", "获取车享信息失败");
                        }
                    } else {
                        JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "1",
                                "获取车享信息失败", "获取车享信息失败");
                    }
                    break;

                case REQUEST_SWITCH_VEHICLE_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        Car car;
                        if (data != null) {
                            car = (Car) data.getSerializableExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0",
                                    "获取车辆信息成功", car);
                        } else {
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1",
                                    "获取车享信息失败", "获取车享信息失败");
                        }
                    } else {
                        JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "1",
                                "获取车享信息失败", "获取车享信息失败");
                    }
                    break;



                // Answer to getCarInfo. The Car is reduced to assetId, carMdmId and carYear, plus
                // the encrypted user id, or an encrypted empty string when no user is logged in.
                case 16:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            if (data != null) {
                                Car vehicleInfo = (Car) data.getSerializableExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
                                com.dravotix.android.hybrid.a.SelectedCarInfo bridgeClass = new com.dravotix.android.hybrid.a.SelectedCarInfo();
                                bridgeClass.assetId = vehicleInfo.assetId;
                                bridgeClass.carMdmId = vehicleInfo.carMdmId;
                                bridgeClass.carYear = vehicleInfo.carYear;
                                if (CXBUserCenter.getInstance().isLogin()) {
                                    bridgeClass.UID= AESUtils.encryptData(CXBUserCenter.getInstance().getUser().userId+"");
                                } else {
                                    bridgeClass.UID= AESUtils.encryptData("");
                                }
                                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0",
                                        "获取车辆信息成功", bridgeClass);
                            } else {
                                JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "-1",
                                        "获取车享信息失败", "获取车享信息失败");
                            }
                            break;

                        case Activity.RESULT_CANCELED:
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "1",
                                    "获取车享信息失败", "获取车享信息失败");
                            break;

                        // Result codes other than OK and CANCELED send nothing to the page.
                        default:
                            break;
                    }
                    break;

                // Answer to redirects started with code 19; navtive is returned both on success
                // and on cancel, and other result codes send nothing.
                case 19:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "0",
                                    "redirct调用成功", navtive);

                            break;
                        case Activity.RESULT_CANCELED:
                            JsCallbackSender.callback2JS(hybridModel.getCallbackId(), "1",
                                    "取消调用redirct", navtive);

                            break;

                    }
                    break;


                default:
                    break;
            }
        }
    }

    /** What the page's appInfo call gets back. */
    static class AppInfo implements java.io.Serializable {
        /**
         * Filled from ConfigCenter.APP_CODE and the package's versionName, both turned into text.
         */
        public String appCode;
        public String appVersion;
    }
}
