/*
 * Hosts a hybrid web page in a WebShell. onCreate reads a serialized HashMap extra keyed by the
 * activity's simple class name and takes the URL and title-bar mode from it. It then inflates the
 * layout, wires the views and loads the URL. initView must run before any lifecycle, back or
 * network callback, because webview, notNetView and mWebVideoManager are only assigned there.
 * Injected JS action objects let page script reach native features, and main-frame HTTP errors and
 * connectivity callbacks toggle a no-network overlay. A back press goes first to fullscreen video,
 * then to web history, then to the parent class.
 */
package com.dravotix.android.mongo.module.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.component.wsh.WebChromeClient;
import com.dravotix.android.mongo.component.wsh.WebShell;
import com.dravotix.android.mongo.component.wsh.WebVideoManager;
import com.dravotix.android.mongo.component.wsh.WebViewClient;
import com.dravotix.android.mongo.handlers.AppInfo;
import com.dravotix.android.mongo.handlers.Auth;
import com.dravotix.android.mongo.handlers.BarCode;
import com.dravotix.android.mongo.handlers.OnlyCamera;
import com.dravotix.android.mongo.handlers.Camera;
import com.dravotix.android.mongo.handlers.CheckoutCounter;
import com.dravotix.android.mongo.handlers.Citys;
import com.dravotix.android.mongo.handlers.ClearCache;
import com.dravotix.android.mongo.handlers.CloseWebView;
import com.dravotix.android.mongo.handlers.DeviceInfo;
import com.dravotix.android.mongo.handlers.Email;
import com.dravotix.android.mongo.handlers.GeoLocation;
import com.dravotix.android.mongo.handlers.GetCache;
import com.dravotix.android.mongo.handlers.HideTitleAction;
import com.dravotix.android.mongo.handlers.ImageUpload;
import com.dravotix.android.mongo.handlers.InfoShare;
import com.dravotix.android.mongo.handlers.InfoShareWithMenu;
import com.dravotix.android.mongo.handlers.InfoSingleShare;
import com.dravotix.android.mongo.handlers.InitVehicle;
import com.dravotix.android.mongo.handlers.Kefu;
import com.dravotix.android.mongo.handlers.LegacyCheckoutCounter;
import com.dravotix.android.mongo.handlers.Location;
import com.dravotix.android.mongo.handlers.Login;
import com.dravotix.android.mongo.handlers.LoginSuccess;
import com.dravotix.android.mongo.handlers.Logout;
import com.dravotix.android.mongo.handlers.MapNav;
import com.dravotix.android.mongo.handlers.NewWebView;
import com.dravotix.android.mongo.handlers.Notification;
import com.dravotix.android.mongo.handlers.OriginCloseWebView;
import com.dravotix.android.mongo.handlers.OriginMapNav;
import com.dravotix.android.mongo.handlers.OriginNewWebView;
import com.dravotix.android.mongo.handlers.Permission;
import com.dravotix.android.mongo.handlers.PermissionManager;
import com.dravotix.android.mongo.handlers.QRCode;
import com.dravotix.android.mongo.handlers.Redirect;
import com.dravotix.android.mongo.handlers.ShowDialog;
import com.dravotix.android.mongo.handlers.ShowProgress;
import com.dravotix.android.mongo.handlers.ShowTitleAction;
import com.dravotix.android.mongo.handlers.ShowToast;
import com.dravotix.android.mongo.handlers.Sms;
import com.dravotix.android.mongo.handlers.Tel;
import com.dravotix.android.mongo.handlers.TitleHolder;
import com.dravotix.android.mongo.handlers.TitleHolderNew;
import com.dravotix.android.mongo.handlers.TitleLeftAction;
import com.dravotix.android.mongo.handlers.ToNativeView;
import com.dravotix.android.mongo.handlers.Trace;
import com.dravotix.android.mongo.handlers.UpdateApp;
import com.dravotix.android.mongo.handlers.User;
import com.dravotix.android.mongo.handlers.VehicleInfo;
import com.dravotix.android.mongo.handlers.WX;
import com.dravotix.android.mongo.handlers.WXLogin;
import com.dravotix.android.mongo.handlers.WithTitleRightAction;
import com.dravotix.android.mongo.module.contour.CxjDialogManager;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.hybird.CXHybirdBridge;
import com.dravotix.android.util.network.CXNetworkUtil;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WebActivity extends MongoActivity {
    /**
     * Input-map key for the page address; handleInputParams expects a String here.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Input-map key whose value is cast to int and stored in titleBarShowType, so the value must
     * be an Integer.
     */
    public static final String KEY_ONLY_CLOSE_BTN = "key_only_close_btn";
    public WebShell webview;
    private static final String TAG = WebActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult for the return from the unknown-app-sources
     * settings screen; whatever opens that screen must use the same number.
     */
    private static final int ACTION_MANAGE_UNKNOWN_APP_SOURCES_CODE = 18888;
    private ImageView goBackIv;
    private TextView goBackTv;
    private TextView titleTv;
    /**
     * Filled from the input map in onCreate before initView runs; stays null when no extra was
     * passed, and then only an error is logged and nothing loads.
     */
    public String url = null;
    /**
     * 0 keeps the default back arrow; 1 swaps it for a text button that finishes the activity.
     * initView reads it, so it must be set before initView.
     */
    public int titleBarShowType = 0;
    private View notNetView;
    /**
     * Created in initView and shared with the chrome client; onBackPress asks it first, so a back
     * press before initView would hit null.
     */
    private WebVideoManager mWebVideoManager;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        goBackIv = (ImageView) findViewById(R.id.common_activity_title_left_image);
        goBackTv = (TextView) findViewById(R.id.common_activity_title_left_tv);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (WebShell) findViewById(R.id.hybrid_webview);

        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CXLogUtil.d(TAG, "back");
                // The keyboard is dismissed before the synthetic back key is sent, so the key
                // reaches the activity's back handling instead of only closing the soft keyboard.
                CommonUtil.KeyBoardCancel(WebActivity.this);
                CXSystemUtil.sendKeyDownEventBack(WebActivity.this);
            }
        });
        titleTv = (TextView) findViewById(R.id.common_activity_title_middle_tv);
        initTitleBar("", null);

        WebChromeClient chromeClient = new WebChromeClient(this)
                .setProgressBar(progressBar)
                .setWebVideoManager(mWebVideoManager = new WebVideoManager(webview));
        webview.setWebChromeClient(chromeClient);

        /**
         * 自定义 JSAction，在WebShell 中注册
         */
        webview.injectAction(
                // 添加权限
                new Permission(), new PermissionManager(),
                new DeviceInfo(), new AppInfo(), new Trace(),
                //title
                new TitleHolder(),
                new ShowProgress(), new ShowToast(), new ShowDialog(), new TitleLeftAction(), new WithTitleRightAction(), new ShowTitleAction(),
                new HideTitleAction(), new TitleHolderNew(),
                //webview Action
                new NewWebView(), new CloseWebView(),
                new ToNativeView(), new OriginNewWebView(), new OriginCloseWebView(),
                //call action
                new Email(), new Tel(), new Sms(),
                // cammera action
                new Camera(), new OnlyCamera(),
                //location
                new Location(), new GeoLocation(),
                // 调起导航
                new MapNav(), new OriginMapNav(),
                new QRCode(), new BarCode(),
                new ImageUpload(),
                new InfoShareWithMenu(), new InfoShare(), new InfoSingleShare(),
                new Notification(),
                new Citys(),
                new Login(), new Redirect(), new LoginSuccess(), new Auth(), new User(),
                new VehicleInfo(), new InitVehicle(), new VehicleInfo.SwitchVehicle(),
                new CheckoutCounter(),
                new LegacyCheckoutCounter(),
                new Kefu(),
                new ClearCache(), new GetCache(), new Logout(), new WX(), new WXLogin(), new UpdateApp());

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Failures of subresources such as images or scripts are ignored; only a failed
                // top-level document reports false to onNetChange.
                if (!request.isForMainFrame()) {
                    return;
                }
                WebActivity.this.onNetChange(false);
            }
        });

        notNetView = findViewById(R.id.no_net_layout);
        View errorView = findViewById(R.id.tv_net_disabled_retry);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads and hides the overlay only when connected; offline, the click does
                // nothing and the overlay stays up.
                if (CXBUserCenter.getInstance().isNetworkConnected(WebActivity.this)) {
                    webview.reload();
                    notNetView.setVisibility(View.GONE);
                }
            }
        });
        // This only reflects connectivity at creation time; later changes arrive through
        // netDisableed and netRecovery.
        if (!CXNetworkUtil.INSTANCE.isNetworkAvailable()) {
            notNetView.setVisibility(View.VISIBLE);
        } else {
            notNetView.setVisibility(View.GONE);
        }
        // Close-button mode: the text button calls finish directly, skipping web history, and the
        // image back arrow is hidden so only one control shows.
        if (titleBarShowType == 1) {
            goBackTv.setText(getString(R.string.cxhome_title_bar_close_btn));
            goBackTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            goBackTv.setVisibility(View.VISIBLE);
            goBackIv.setVisibility(View.GONE);
        }
        // The title bar starts visible; hiddenTitle(true) can remove it later.
        hiddenTitle(false);
    }

    private void jsOnNetworkStateChanged(boolean isNetConnected) {
        // The boolean is concatenated as its literal text, giving for example
        // javascript:onNetworkStateChanged(false); the page must define a global function of that
        // name for the call to have any effect.
        String jsStr = "javascript:onNetworkStateChanged(" + isNetConnected + ")";

        CXHybirdBridge.INSTANCE.callJsFunction(webview, jsStr, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String returnValue) {
                CXLogUtil.d(TAG, "hybird call back !!! result:" + returnValue + "\n");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns "" when the map has no URL, so onCreate's isEmpty check skips loading. As a side
     * effect it sets titleBarShowType when the flag key exists; a non-String URL or non-Integer
     * flag throws ClassCastException.
     */
    public String handleInputParams(HashMap inputMap) {
        Object urlObj = inputMap.get(KEY_URL);
        Object onlyObj = inputMap.get(KEY_ONLY_CLOSE_BTN);
        if (onlyObj != null) {
            titleBarShowType = (int) onlyObj;
        }
        String url = urlObj == null ? "" : (String) urlObj;
        return url;
    }

    public void hiddenTitle(boolean isHiden) {
        // GONE removes the whole title container from layout rather than just hiding its content.
        findViewById(R.id.common_activity_title_rl)
                .setVisibility(isHiden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void netDisableed() {
        super.netDisableed();
        // The page itself is not touched here; it is reloaded only when netRecovery runs.
        notNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void netRecovery() {
        super.netRecovery();
        // The reload runs before the overlay is hidden, so the page fetched while offline is
        // replaced.
        webview.reload();
        notNetView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with API 26 or later, canRequestPackageInstalls decides between starting
        // the download and showing a toast; below API 26 an OK result does nothing. A cancel shows
        // the same toast.
        if (requestCode == ACTION_MANAGE_UNKNOWN_APP_SOURCES_CODE) {
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        CxjDialogManager.INSTANCE.startDownLoad(this);
                    } else if (!b) {
                        CXToastUtil.show("安装应用需要打开未知来源权限，请去设置中开启权限");
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                CXToastUtil.show("安装应用需要打开未知来源权限，请去设置中开启权限");
            }
        }
        // Every result, including the install request code, is also forwarded to the shell so
        // actions started from page script, such as camera or image upload, receive their results.
        webview.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onBackPress() {
        // Each step returns true to consume the press: fullscreen video exits first, then web
        // history steps back, and only when neither applies does the parent decide.
        if (mWebVideoManager.onBackPressed()) {
            return true;
        }
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap inputMap = new HashMap();
        Intent intent = getIntent();
        // The extra key is the runtime class's simple name, so a subclass expects its own name as
        // the key; without the extra url stays null.
        Serializable serializeObj = intent.getSerializableExtra(getClass().getSimpleName());
        if (serializeObj != null) {
            inputMap = (HashMap) serializeObj;
            url = handleInputParams(inputMap);
        }
        setContentView(R.layout.activity_common_web);
        // initView must come after setContentView because every findViewById call depends on the
        // inflated layout.
        initView();
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            CXLogUtil.e(TAG, "url is null~");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shell's own cleanup runs after the parent's teardown.
        webview.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.pauseTimers pauses layout, parsing and JavaScript timers for every WebView in
        // the process, not just this one; onResume restores them.
        webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
    }

    @Override
    public void setTitle(CharSequence title) {
        CXLogUtil.d(TAG, "web_title:" + title);
        if (title != null && !title.toString().startsWith("http") && !title.toString().startsWith("about") && CXNetworkUtil.INSTANCE.isNetworkAvailable()) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }
    }
}
