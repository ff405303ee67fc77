/*
 * Shows one message's detail page in a WebView, building the address from the message and an
 * optional markType extra. The message arrives either as a serialized UserMessage or, if that is
 * missing, as separate msgCode and msgUrl extras. The second form also sets isFromNtc, so both
 * back paths route to MongoMainActivity first. initView prepares the WebView and its callbacks
 * before initData computes and loads the address. A load error, or an address whose host differs
 * from the chosen base, replaces the WebView with an error text, and isLoadFailed stops the
 * progress callback from reversing that.
 */
package com.dravotix.android.mongo.controller.messages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.grape.CouponActiveActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.spruce.util.CommonUtil;

public class MessagesDetailActivity extends CommonBaseActivity {
    private WebView messageDetailWeb;
    private TextView messageDetailError;
    private UserMessage msg;
    /**
     * Set by either error path and never cleared in this class, so onProgressChanged cannot show
     * the WebView again.
     */
    private boolean isLoadFailed;
    /**
     * Read from the "markType" extra; it selects the address pattern in initData, and null takes
     * the msgUrl-based branch.
     */
    private String markType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_detail);
        initTitleBar(R.string.title_Messages_Detail, leftClickListener);
        initView();
        msg = (UserMessage) getIntent().getSerializableExtra("msg");
        markType = getIntent().getExtras().getString("markType");

        if (msg == null) {//对应msg 为空的所有情况
            msg = new UserMessage();
            msg.msgCode = getIntent().getExtras().getString("msgCode");
            msg.msgUrl = getIntent().getExtras().getString("msgUrl");
            // The field's false initializer runs at construction, before onCreate, so this
            // assignment is not overwritten.
            isFromNtc = true;
        }
        // initData needs both the WebView from initView and the msg and markType values read
        // above, so it runs last.
        initData();
    }
    
    /**
     * Set at construction, so it is ready when onCreate passes it to initTitleBar. With isFromNtc
     * it first starts MongoMainActivity with FLAG_ACTIVITY_CLEAR_TOP, then hides the keyboard and
     * leaves through onBackPressed.
     */
    protected View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFromNtc) {
                Intent intent = new Intent(MessagesDetailActivity.this, MongoMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Route.route().nextControllerWithIntent(MessagesDetailActivity.this,MongoMainActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
            CommonUtil.KeyBoardCancel(MessagesDetailActivity.this);
            onBackPressed();
        }
    };

    private boolean isFromNtc = false;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the title-bar back steps and consumes the event; other keys keep
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromNtc) {
                Intent intent = new Intent(MessagesDetailActivity.this, MongoMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Route.route().nextControllerWithIntent(MessagesDetailActivity.this, MongoMainActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
            CommonUtil.KeyBoardCancel(MessagesDetailActivity.this);
            onBackPressed();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        messageDetailWeb = (WebView) findViewById(R.id.message_detail_web);
        messageDetailError = (TextView) findViewById(R.id.message_detail_error);
        // An initial scale of 1 percent, with overview mode and a wide viewport, lets the page
        // open fitted to the screen width.
        messageDetailWeb.setInitialScale(1);
        messageDetailWeb.getSettings().setJavaScriptEnabled(true);
        messageDetailWeb.getSettings().setLoadWithOverviewMode(true);//设置webview加载的页面的模式，也设置为true
        // Every load goes to the network instead of the WebView cache.
        messageDetailWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        messageDetailWeb.getSettings().setUseWideViewPort(true);

        messageDetailWeb.setWebViewClient(new WebViewClient() {//设置了才不会打开系统浏览器，而用webview来显示。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The peccancy settings path opens the car list natively, and returning
                // true stops the WebView from loading it.
                if (String.valueOf(Uri.parse(url).getPath()).startsWith("/html/event/peccancyNotificationSet")) {
                    Route.route().nextController(MessagesDetailActivity.this,MyCarListActivity.class.getName(),Route.WITHOUT_RESULTCODE);
                } else if (url.equals("http://activity.example/app/bygj/activity.htm")) {
                    Intent intent = new Intent(MessagesDetailActivity.this,CouponActiveActivity.class);
                    intent.putExtra("url",url);
                    Route.route().nextControllerWithIntent(MessagesDetailActivity.this, CouponActiveActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
                } else {
                    // The base client's default lets the WebView load the address itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on again at the start and end of each page load, not only
                // in initView.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks the load as failed and swaps the WebView for the error text, the same swap
                // that initData makes on a host mismatch.
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoadFailed = true;
                messageDetailWeb.setVisibility(View.GONE);
                messageDetailError.setVisibility(View.VISIBLE);
            }
        });
        
        
        messageDetailWeb.setWebChromeClient( new WebChromeClient()
        {
        	@Override
			public void onProgressChanged(WebView view, int newProgress) {
        		// At full progress the WebView is shown only when no error has been recorded.
        		if( newProgress ==100 && !isLoadFailed){
        			messageDetailWeb.setVisibility(View.VISIBLE);
                    messageDetailError.setVisibility(View.GONE);
        		}
        		super.onProgressChanged(view, newProgress);
			}
        }
        );
        
    }

    private void initData() {
        // url starts empty and base null. An unknown markType leaves both unchanged, so the host
        // check is skipped and the empty address is loaded.
        String url = "";
        String base = null;
        Log.e("art", msg.msgCode + "");
        if (markType != null) {
            if (markType.equals("0")) {
                //老的消息类型
                base = MongoNetworkAccessor.baseUrl;
                // Example: markType "0" with msgCode "A1" gives baseUrl +
                // "/service/message/getMessageDetail/0?msgCode=A1".
                url = MongoNetworkAccessor.baseUrl + "/service/message/getMessageDetail/0?msgCode=" + msg.msgCode;
            } else if (markType.equals("5")) {
                //违章信息格式
                base = MongoNetworkAccessor.baseUrl;
                url = MongoNetworkAccessor.baseUrl + "/service/peccancy/getRemindPeccancyInfo/0?msgCode=" + msg.msgCode;
            } else if (markType.equals("6")) {
                base = MongoNetworkAccessor.baseUrl;
                // msgCode is appended straight after msgUrl, with no separator or key added.
                url = MongoNetworkAccessor.baseUrl + msg.msgUrl + msg.msgCode;
            } else if (markType.equals("9998")) {
                // The portal base comes from MongoNetworkAccessor.onHost, and the signed-in user's
                // id is added as userCode.
                base = MongoNetworkAccessor.onHost("http://portal.example");
                url = base + msg.msgUrl + "?userCode=" + CXBUserCenter.getInstance().getUser().userId;
            } else {
                LogUtils.e("push", "unknown message type!");
            }
        } else {
            // Without markType, a msgUrl containing "/app/bygj/byq.htm" uses the portal base with
            // userCode. Anything else, including null, is appended to baseUrl, where null becomes
            // the text "null".
            if(msg.msgUrl != null && msg.msgUrl.indexOf("/app/bygj/byq.htm")!=-1){
                base = MongoNetworkAccessor.onHost("http://portal.example");
                url = base + msg.msgUrl + "?userCode=" + CXBUserCenter.getInstance().getUser().userId;
            }else{
                base = MongoNetworkAccessor.baseUrl;
                url = MongoNetworkAccessor.baseUrl + msg.msgUrl;

            }
        }
        if (base != null && !isSameHost(url, base)) {
            isLoadFailed = true;
            messageDetailWeb.setVisibility(View.GONE);
            messageDetailError.setVisibility(View.VISIBLE);
            return;
        }
        messageDetailWeb.loadUrl(url);
    }

    /**
     * Compares the hosts of both addresses case-insensitively. An address with no parseable host,
     * such as the empty string, gives false, and String.valueOf turns a null base into "null",
     * which also has no host.
     */
    private static boolean isSameHost(String url, String base) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(String.valueOf(base)).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
