/*
 * Web page that loads a redirect URL built from the repository's dispatcher address plus the
 * caller's inputs, and shows payment outcomes as toasts. A main-thread Handler turns message 1 (a
 * PayResult) or message 2 (any object) into a toast. A RESULT_OK reply to request 20002 reloads
 * the web view, then loads a returned URL when the reply carries data.
 */
package com.dravotix.android.mongo.module.contour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.android.mongo.module.pay.model.PayResult;

import java.util.HashMap;

/**
 * [redirct] 页面
 * 通过webview展示 redirect 页面
 */
public class DispatchWebActivity extends WebActivity {
    private Handler alipayHander;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so handleMessage runs on the UI thread even when the message
        // is posted from a worker thread.
        alipayHander = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // For what == 1, msg.obj must be a PayResult, or this cast throws.
                        PayResult payResult = (PayResult) msg.obj;
                        String resultInfo = payResult.result;// 同步返回需要验证的信息
                        String resultStatus = payResult.resultStatus;
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast("支付成功");
                        } else {
                            // 判断resultStatus 为非9000则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                showToast("支付结果确认中");

                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                // "6001"代表用户中途取消
                                showToast("订单被取消");
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                showToast("支付失败");
                            }
                        }
                        break;
                    }
                    case 2: {
                        // String concatenation prints a null obj as "null" rather than failing.
                        showToast("检查结果为：" + msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public String handleInputParams(HashMap inputs) {
        // Appends the caller's inputs to the dispatcher URL through WebUtil.paddingParams; the
        // returned string is the page address.
        return WebUtil.paddingParams(CXRepository.INSTANCE.getWebDispacherUrl(), inputs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 20002 is handled here; every other result goes
        // straight to super.
        if (requestCode == 20002) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    webview.reload();
                } else {
                    String url = data.getStringExtra("url");
                    // The reload is followed at once by loadUrl, so the returned URL is what ends
                    // up loading.
                    webview.reload();
                    webview.loadUrl(url);
                }
            }
        }
        // super is called after the web view work, so the base class also sees every result,
        // including 20002.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
