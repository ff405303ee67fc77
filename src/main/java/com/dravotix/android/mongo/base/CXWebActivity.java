/*
 * Hosts a web view with a title bar, a no-network panel and fullscreen video support. onCreate
 * takes a HashMap from the intent extra keyed by the runtime class's simple name and hands it to
 * handleInputParams, which subclasses may override, for the URL and title bar mode. It then builds
 * the views and loads the URL. The back button, the system back key and the network callbacks keep
 * the web view, the offline panel and the page's JavaScript in step. Lifecycle calls are forwarded
 * to the web view.
 */
package com.dravotix.android.mongo.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.hybird.CXHybirdBridge;
import com.dravotix.android.util.network.CXNetworkUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 通用webactivity 包含webview返回键
 **/

public class CXWebActivity extends MongoActivity implements View.OnClickListener {

    public static final String TAG = "CXWebActivity";

    public static final String KEY_URL = "key_url";
    public static final String KEY_ONLY_CLOSE_BTN = "key_only_close_btn";

    //显示标题并添加关闭按钮在返回按钮后
    public TextView goBackTv;
    public String url = null;

    public CXWebView webview;
    public CXWebVideoManager mCXWebVideoManager;
    //网络错误或者未连接时涌现
    public View notNetView;

    //titlebar显示方式 0:默认 1:只显示关闭按钮
    public int titleBarShowType = 0;

    /**
     * 从传入参数中取出要加载的URL
     * @param params
     * @return
     */
    public String handleInputParams(HashMap params){
        // Returns "" when no URL is given. A KEY_ONLY_CLOSE_BTN value must be an Integer, and it
        // is stored before initView reads titleBarShowType.
        String rtUrl = "";
        Object oUrl = params.get( KEY_URL );
        Object oHidden = params.get(KEY_ONLY_CLOSE_BTN);

        if( oHidden != null )
            titleBarShowType = (int)oHidden;

        if(oUrl == null){
           return rtUrl;
        }

        return (String) oUrl;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap params = new HashMap();
        // The key is the runtime class name, so a subclass such as CXServerWebActivity reads its
        // own extra. With no extra, url stays null and nothing is loaded.
        Object oPara = getIntent().getSerializableExtra(this.getClass().getSimpleName());

        if(oPara != null) {
            url = handleInputParams((HashMap) oPara);
        }

        setContentView(R.layout.activity_common_web);
        initView();
        // A null or empty URL only logs an error and leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            CXLogUtil.e(TAG, "url is null~");
        }



    }


    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("all")
    private void initView() {

        View imRight;

        //网络错误初始化
        notNetView = findViewById(R.id.no_net_layout);
        //是否网络已断开
        if( !CXNetworkUtil.INSTANCE.isNetworkAvailable() ){
            notNetView.setVisibility(View.VISIBLE);
        }else{
            notNetView.setVisibility(View.GONE);
        }

        ImageView im01 = findViewById(R.id.common_activity_title_left_image);
        imRight = findViewById(R.id.common_activity_title_right_iv);
        goBackTv = findViewById(R.id.common_activity_title_left_tv);

        final ProgressBar progressBar = findViewById( R.id.progressBar);

        webview = findViewById(R.id.hybrid_webview);

        im01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the web view client reports closing, the activity ends. Otherwise the
                // keyboard is hidden and onBackPressed walks back through history.
                if (webview.getCXWebViewClient().isClose()) {
                    // 当点击返回键时关闭当前页面
                    finish();
                } else {
                    back();
                }
            }

            private void back() {
                CXLogUtil.d(TAG, "back");

                // 隐藏键盘
                CommonUtil.KeyBoardCancel(CXWebActivity.this);

                // 返回上一页
                onBackPressed();
            }
        });

        imRight.setVisibility(View.GONE);
        imRight.setEnabled(false);
        ((ImageView) imRight).setImageResource(R.drawable.webview_share_b);

        //重试：有网络时刷新当前网页
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is reloaded only when connected; the offline panel itself is left for
                // netRecovery to hide.
                if (CXBUserCenter.getInstance().isNetworkConnected(CXWebActivity.this)) {
                    webview.reload();
                    webview.setVisibility(View.VISIBLE);
                }
            }
        });

        initTitleBar("", null);
        findViewById(R.id.common_activity_title_Right_linLayout).setVisibility(View.VISIBLE);
        initFailureLayout();

        // The video manager is created here, so onBackPressed relies on initView having run.
        webview.setWebChromeClient(new CXWebChromeClient(this)
                .setProgressBar(progressBar)
                .setWebVideoManager(mCXWebVideoManager = new CXWebVideoManager(webview)));

        // 只显示关闭按钮时，不显示返回键
        if (titleBarShowType == 1) {
            // Mode 1 replaces the back arrow with the text close button, padded 15dp from the
            // left.
            im01.setVisibility(View.GONE);// 隐藏返回键
            goBackTv.setPadding((int) CXSystemUtil.INSTANCE.getPxFromDp(15), 0, 0, 0);
            configClostBtn();
        }
    }

    private void configClostBtn() {
        // Turns the left text into a close action that finishes the activity regardless of web
        // history. It is also applied after the first in-page back step.
        goBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goBackTv.setText(getString(R.string.cxhome_title_bar_close_btn));
        goBackTv.setVisibility(View.VISIBLE);
    }


    private void initFailureLayout() {
    }

    /***
     * 强制同步cookies
     * @param context
     */
    public static void synCookies(Context context) {
        // Clears every stored cookie, turns cookie acceptance on and forces a sync; it copies no
        // cookies in.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        CXLogUtil.d(TAG, "web_title:" + title);
        TextView toolBarTv = (TextView) findViewById(R.id.common_activity_title_middle_tv);

        // && binds tighter than ||, so the title is blanked for any title starting "http" or
        // "about", or whenever the network is down. For example, "about:blank" gives "", while
        // "Home" shows "Home" when online.
        if (title != null
                && title.toString().startsWith("http")
                || (title != null && title.toString().startsWith("about"))
                || !CXNetworkUtil.INSTANCE.isNetworkAvailable()) {
            toolBarTv.setText(""); // 标题有网络地址，或者没有网络时，标题不显示
        } else {
            toolBarTv.setText(title);
        }
    }

    @Deprecated
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * 触发方法 onJsOnNetworkStateChanged
     * @param netEnabled
     */
    public void jsOnNetworkStateChanged( boolean netEnabled ){
        // The call is built as text; for example, false gives
        // javascript:onNetworkStateChanged(false). The page's return value is only logged.
        CXHybirdBridge.INSTANCE.callJsFunction(webview,
                "javascript:onNetworkStateChanged("+netEnabled+")", new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        CXLogUtil.d(TAG, "hybird call back !!! result:" + s + "\n");
                        return Unit.INSTANCE;
                    }
                } );
    }

    @Override
    public void netDisableed() {
        super.netDisableed();
        notNetView.setVisibility(View.VISIBLE);
        jsOnNetworkStateChanged( false );
    }

    @Override
    public void netRecovery() {
        super.netRecovery();
        webview.reload();//网络恢复刷新网络
        webview.setVisibility(View.VISIBLE);
        notNetView.setVisibility(View.GONE);
        jsOnNetworkStateChanged( true );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webview.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出页面
     * */
    @Override
    public void onBackPressed(){

        // A fullscreen video that is showing is closed first and consumes the key.
        if(mCXWebVideoManager.onBackPressed()) {
            return;
        }

        if(webview.canGoBack()){
            //设置退回状态
            webview.getCXWebViewClient().setBackPressed( true );

            configClostBtn(); // 切换关闭按钮
            webview.goBack();
            return;
        }

        // With no history left, the page is replaced by about:blank before the activity closes.
        webview.loadUrl("about:blank");//退出时清空页面
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // JavaScript is turned off before super.onDestroy, and the web view is torn down after it.
        webview.getSettings().setJavaScriptEnabled(false);
        super.onDestroy();
        webview.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    public void onClick( View v ){
    }

}
