/*
 * Web page that builds its URL from the server dispatcher address rather than the intent's KEY_URL
 * entry, and shows toasts for payment results posted to a main-thread handler. The base onCreate
 * calls handleInputParams before loading, so this override decides the first URL. A result for
 * request 20002 reloads the web view, optionally jumping to a returned page, before the base class
 * forwards the result to the web view.
 */
package com.dravotix.android.mongo.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.android.mongo.module.pay.model.PayResult;

import java.util.HashMap;

/**
 * 具备与服务器交互能力的WebActivity
 */

public class CXServerWebActivity extends CXWebActivity {

    @Override
    public String handleInputParams(HashMap params) {
        final WebUtil webUtil = WebUtil.INSTANCE;
        final CXRepository rep = CXRepository.INSTANCE;
        return webUtil.paddingParams(rep.getWebDispacherUrl(), params);
    }

    public Handler alipayHander;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is bound to the main looper, so toasts show whatever thread posts to it.
        // what 1 carries a PayResult, and what 2 carries a server check result shown as text.
        alipayHander = new Handler(getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {//支付结果
                        PayResult payResult = (PayResult) msg.obj;
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.result;// 同步返回需要验证的信息
                        String resultStatus = payResult.resultStatus;
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            showToast("支付成功");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                showToast("支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                showToast("订单被取消");
                            } else {
                                showToast("支付失败");
                            }
                        }
                        break;
                    }
                    case 2: {//请求服务端检查支付结果
                        showToast("检查结果为：" + msg.obj);
                        break;
                    }
                }
            }
        };

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 20002) {
            if (resultCode == RESULT_OK) {
                if(intent == null){
                    webview.reload();
                }else{
                    //将web界面跳转到返回的页面
                    String url = intent.getStringExtra("url");
                    webview.reload();
                    webview.loadUrl(url);
                }


            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
