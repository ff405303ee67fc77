/*
 * Shows one message's content page in a WebView. initViewport takes the Message from the
 * parameters under msg, and onCreate configures the WebView and loads baseUrl followed by the
 * message's contentUrl. The back key is routed to onBackPressed, which steps back through the
 * WebView history before leaving.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.f.Logger;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UrlConstants;
import com.dravotix.android.mongo.a.a.Message;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.base.BaseModel;
import com.dravotix.android.mongo.module.MainTabActivity;
import com.dravotix.android.spruce.a.Router;

import java.util.HashMap;

public class MessageDetailActivity extends BaseActivity<BaseModel> {

    WebView messageDetailWeb;
    TextView messageDetailError;

    private Message message;
    private boolean isFromNtc = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // leftClickListener is declared below but, as a field initializer, is already set before
        // onCreate runs.
        initTitleBar(R.string.title_Messages_Detail, leftClickListener);
        initView();
        // parseMessage reads message, so initViewport must have stored it before this point.
        parseMessage();
    }

    protected android.view.View.OnClickListener leftClickListener = new LeftClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and sends it through onBackPressed, so history navigation applies
        // to the hardware key too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
        message = (Message) parameters.get("msg");
    }

    private void initView() {
        messageDetailWeb = (WebView) findViewById(R.id.message_detail_web);
        messageDetailError = (TextView) findViewById(R.id.message_detail_error);

        messageDetailWeb.getSettings().setJavaScriptEnabled(true); // 开启javascript
        messageDetailWeb.getSettings().setLoadWithOverviewMode(true);
        messageDetailWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        messageDetailWeb.getSettings().setUseWideViewPort(true);

        messageDetailWeb.setWebViewClient(new MessageWebViewClient(this));
        messageDetailWeb.setWebChromeClient(new MessageWebChromeClient(this));
    }

    private void parseMessage() {
        Logger.toggle().eat(Logger.Level.debug, new Logger.Entry(String.valueOf(message.code)));
        // The page URL is baseUrl followed by contentUrl; it is logged at debug level before
        // loading.
        String url = new StringBuilder().append(UrlConstants.baseUrl).append(message.contentUrl).toString();
        Logger.toggle().eat(Logger.Level.debug, new Logger.Entry(url));
        messageDetailWeb.loadUrl(url);
    }

    boolean isParseMessageFailed;

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; only with no history does it
        // open the main tab screen when isFromNtc is set, or close normally.
        if (messageDetailWeb.canGoBack()) {
            messageDetailWeb.goBack();
        } else if (isFromNtc) {
            Router.xNext(this, MainTabActivity.class, null, Integer.MIN_VALUE);
            // 设置动画
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        } else {
            super.onBackPressed();
        }
    }

}
