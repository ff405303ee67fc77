/*
 * Hosts the checkout counter screen: it reads a HashMap of inputs from its Intent, wires the
 * CheckoutView from the layout to a CheckoutPresenter, and reports the payment outcome to its
 * caller. Outcomes arrive through handler messages from the view, a WeChat event delivered by
 * EventBus, a cmb payment check on resume, and the gift-card page result. Each outcome that closes
 * the screen goes through returnResult, which notifies the callback goTo stored in CXCacheManager,
 * sets RESULT_OK with a result_code extra and finishes. That callback is static shared state keyed
 * by TAG and KEY_CALL_BACK, so only one checkout's callback is held at a time.
 */
package com.dravotix.android.mongo.module.counter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import de.greenrobot.event.EventBus;
import com.dravotix.android.app.CXConfig;
import com.dravotix.android.hybrid.protocol.RCode;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.wxapi.WXPayEntryActivity;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 收银台
 *
 * 支付结果回调：
 *     微信：  com.dravotix.android.mongo.wxapi.WXPayEntryActivity
 * */
public class CheckoutCounterActivity extends MongoActivity {
    /**
     * Also serves as the CXCacheManager namespace under which goTo stores the result callback.
     */
    private static final String TAG = "cxj_counter";
    public static final int CHECKOUT_COUNTER_REQUSET_CODE = 1000;
    private static final String KEY_CALL_BACK = "key_callback";

    private CheckoutPresenter mCheckoutPresenter;
    private CheckoutView mCheckoutView;
    /**
     * Message codes handled by mHandler, which is given to the view in onCreate.
     */
    public final static int MESSAGE_SHOW_PROGRESSBAR = 1000;
    public final static int MESSAGE_HIDE_PROGRESSBAR = 1001;
    public final static int MESSAGE_FINISH = 1002;
    public final static int MESSAGE_RETURN_RESULT = 1003;


    // 微信SDK发出
    public final static int WEIXIN_PAY_SUCCESS = 0;
    /**
     * Codes the WeChat SDK reports; processWinxinPayResult reacts only to 0, -1 and -2.
     */
    public final static int WEIXIN_PAY_CANCEL = -2;
    public final static int WEIXIN_PAY_FAILED = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // with intent params
        Serializable intentInfo = getIntent().getSerializableExtra(getClass().getSimpleName());
        HashMap<String, Object> mInputs = null;
        // A missing extra, or one that is not a HashMap, leaves mInputs null.
        if (intentInfo != null && intentInfo instanceof HashMap) {
            mInputs = (HashMap<String, Object>) intentInfo;
        }
        if (mInputs == null) {
            CXLogUtil.e(TAG, "页面输入参数为null");
            // finish only schedules closing, and onCreate keeps running, so the view and presenter
            // are still built and onResume and onDestroy find non-null fields.
            finish();
        }
        setContentView(R.layout.activity_checkout_counter);
        ((TextView) findViewById(R.id.common_activity_title_middle_tv)).setTextColor(Color.WHITE);
        findViewById(R.id.line_button).setVisibility(View.GONE);
        mCheckoutView = findViewById(R.id.checkout_view);
        // The view gets the handler and the activity before the presenter is built around it;
        // setInputs is skipped when there were no inputs.
        mCheckoutView.setHandler(mHandler);
        mCheckoutView.attachActivity(this);
        if (mInputs != null)
            mCheckoutView.setInputs(mInputs);
        mCheckoutPresenter = new CheckoutPresenter(mCheckoutView);


        initTitleBar(this.getString(R.string.checkout_counter_title_pay),
                mLeftClickListener, R.drawable.icon_back_write);
        findViewById(R.id.common_activity_title_rl).setBackgroundResource(R.color.global_bg_color_1);

        // The status bar takes the title bar's background color with light text, and only when the
        // config flag is on.
        if (CXConfig.getENABLE_IMMERSIONBAR()) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.global_bg_color_1).statusBarDarkFont(false).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is handed entirely to the view; super.onBackPressed is never called, so the
        // screen closes only if the view makes it close.
        mCheckoutView.onBackPressed();
    }

    private View.OnClickListener mLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Records the close-button trace, then takes the same path as the back key.
            clickBack();
            mCheckoutView.onBackPressed();
        }
    };

    /**
     * Created without a Looper argument, so it dispatches on the thread that built the activity;
     * MESSAGE_FINISH reports CANCEL, and MESSAGE_RETURN_RESULT expects msg.obj to be a String
     * result code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESSBAR:
                    showProgress();
                    break;
                case MESSAGE_HIDE_PROGRESSBAR:
                    dismissProgress();
                    break;
                case MESSAGE_FINISH:
                    returnResult(RCode.INSTANCE.getCANCEL());
                    break;
                case MESSAGE_RETURN_RESULT:
                    returnResult((String) msg.obj);
                    break;
            }
        }
    };

    public static void goTo(Activity src, HashMap<String, Object> paramsMap, int requestCode, CXCacheManager.Callback<String> callback) {
        // A null callback stores nothing, and returnResult then only sets the Activity result;
        // paramsMap becomes the Intent input onCreate reads.
        CXLogUtil.d(TAG, "RN 打开 收银台: inputs -> " + CXJsonUtil.toJson(paramsMap));

        if (callback != null) {
            CXCacheManager.put(TAG, KEY_CALL_BACK, callback);
        }
        CXJRouter.xNext(src, CheckoutCounterActivity.class, paramsMap, requestCode);
    }

    /**
     * 微信支付  onResp回调onEventMainThread()
     * 通过EventBus 将 "结果" 传递过来
     */
    public void onEventMainThread(WXPayEntryActivity.WXPayEvent event) {
        CXLogUtil.d(TAG, "WXPayEvent");
        // A null event is ignored and leaves the screen as it is.
        if (event != null) {
            processWinxinPayResult(event.errCode, event.errStr);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_pv");

        // The presenter's isCmbPay flag marks a cmb payment as started; on the next resume the
        // order id is checked once with the repository.
        if (mCheckoutPresenter.isCmbPay) {
            showProgress();
            // 招行回传库
            CXRepository.INSTANCE.checkCmbPay(mCheckoutPresenter.getOrderId())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Only the string "success" closes the screen with SUCCESS; any other
                            // answer keeps it open and shows a toast at the top.
                            if ("success".equals(s)) {
                                returnResult(RCode.INSTANCE.getSUCCESS());
                            } else {
                                CXToastUtil.show("支付尚未完成", Gravity.TOP);
                            }
                            dismissProgress();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error is expected to be a CXRetrofitApiException, whose code and
                            // display message are mapped to toast text.
                            CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                            String displayMessage = NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false);
                            showToast(displayMessage);
                            dismissProgress();
                        }
                    });
            // Cleared right after subscribing, before the answer arrives, so later resumes do not
            // query again, even when this check failed.
            mCheckoutPresenter.isCmbPay = false;
        }
    }


    /**
     * 微信支付结果
     *
     * @param errCode
     * @param errStr
     */
    private void processWinxinPayResult(int errCode, String errStr) {
        // Success is traced and closes with SUCCESS; failure appends errStr when present and
        // closes with FAILED; cancel only shows a toast and leaves the screen open; any other code
        // does nothing.
        if (errCode == WEIXIN_PAY_SUCCESS) {
            CXToastUtil.show("支付成功");
            CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_success");
            returnResult(RCode.INSTANCE.getSUCCESS());
        } else if (errCode == WEIXIN_PAY_FAILED) {
            if (errStr != null)
                CXToastUtil.show("支付失败: " + errStr);
            else
                CXToastUtil.show("支付失败");
            returnResult(RCode.INSTANCE.getFAILED());
        } else if (errCode == WEIXIN_PAY_CANCEL) {
            CXToastUtil.show("支付取消");
        }

    }

    private void clickBack() {
        // 点击关闭按钮
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_button_return_click");
    }

    private void returnResult(String resultCode) {
        CXLogUtil.d(TAG, "pay end -> return rslt -> code" + resultCode);
        // The presenter's return URL goes both to the success callback and into the result Intent.
        String returnUrl = mCheckoutPresenter.getReturnUrl();

        CXCacheManager.Callback<String> cb = (CXCacheManager.Callback<String>) CXCacheManager.get(TAG, KEY_CALL_BACK);
        if (cb != null) {
            // Example: MESSAGE_FINISH passes CANCEL; with a callback stored, resultCode becomes
            // FAILED and onFailure("") runs, but with none the Intent still carries CANCEL.
            // SUCCESS calls onSuccess(returnUrl); any other code calls neither.
            if (resultCode.equals(RCode.INSTANCE.getFAILED()) || resultCode.equals(RCode.INSTANCE.getCANCEL())) {
                resultCode = RCode.INSTANCE.getFAILED();
                cb.onFailure("");
            } else if (resultCode.equals(RCode.INSTANCE.getSUCCESS())) {
                cb.onSuccess(returnUrl);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("result_code", resultCode);
        intent.putExtra("returnUrl", returnUrl);
        // The result is always RESULT_OK; the real outcome is in the result_code extra.
        setResult(RESULT_OK, intent);

        CXLogUtil.d(TAG, "result_code " + resultCode + " returnUrl " + returnUrl);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 礼品卡支付返回
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            // Only a RESULT_OK reply to request 4097 is handled, and it counts as success; other
            // results leave the screen open, and super.onActivityResult is not called.
            CXLogUtil.d(TAG, "recv rslt: pay by crd -> success~ call rtrn!");
            CXToastUtil.show("支付成功");
            returnResult(RCode.INSTANCE.getSUCCESS());
        }
    }


    @Override
    public String getPageName() {
        // The concatenation yields "a_收银台_收银台".
        return "a_" + "收银台" + "_" + "收银台";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mCheckoutView.destroy();
        // Drops queued messages, so a pending MESSAGE_RETURN_RESULT cannot run returnResult after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        mCheckoutPresenter.destroy();
        // On a configuration change the callback is kept so the recreated activity can still
        // report to it; otherwise it is removed.
        if (!isChangingConfigurations()) CXCacheManager.remove(TAG, KEY_CALL_BACK);
    }
}
