/*
 * Implements the checkout counter view: it shows the amount due and a single-choice list of pay
 * channels, then starts the payment for the channel that is checked when the confirm button is
 * tapped. A presenter, attached through setPresenter, supplies the amount and channel list and
 * runs each order; this view calls back into it, and the presenter calls back to start WeChat,
 * Alipay, CMB or gift card flows. The host must call setHandler and attachActivity before payment
 * starts. Loading state, giving up and final result codes are sent to that handler as messages
 * 1000 to 1003, and toasts are posted through it.
 */
package com.dravotix.android.mongo.module.counter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.hybrid.protocol.RCode;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.counter.card.ui.CounterPayByCardActivity;
import com.dravotix.android.mongo.module.counter.data.datamodel.OrderInfo;
import com.dravotix.android.mongo.module.counter.util.CheckoutUtil;
import com.dravotix.android.mongo.module.counter.util.CmbPayUtil;
import com.dravotix.android.mongo.module.counter.widget.NumberPanelPopupWindow;
import com.dravotix.android.mongo.module.counter.widget.PopupClickListener;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXValueUtil;
import com.dravotix.android.util.CXViewUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;
import com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel;
import com.dravotix.android.mongo.module.pay.AliPayFactory;
import com.dravotix.android.mongo.module.pay.AlipayRunable;
import com.dravotix.android.mongo.module.pay.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter calls this view through CheckoutContract.View, and the view calls back into the
 * presenter when the user acts.
 */
public class CheckoutView extends RelativeLayout implements CheckoutContract.View {
    /**
     * Log tag shared by every debug line in this view and its inner classes.
     */
    private static final String TAG = "cxj_counter";

    /**
     * Runs in single-choice mode, so the checked row is the channel the confirm button pays with.
     */
    private ListView mPayChoiceList;
    private PayChoiceListAdapter mPayChoiceListAdapter;
    private TextView mPayAmount;
    private Button mConfirm;

    /**
     * Must be set through setPresenter before the confirm button, the number panel, the select
     * dialog or balance checks can reach the presenter.
     */
    private CheckoutContract.Presenter mPresenter;
    /**
     * Created lazily on the first displayNumberPanelPopup call, so it is null until balance
     * payment asks for the password.
     */
    private NumberPanelPopupWindow mNumberPanelPopupWindow;
    /**
     * Supplied by the host through setHandler; loading, give-up and result messages are sent to it
     * without a null check, and toasts are dropped while it is null.
     */
    private Handler mHandler;
    /**
     * Shown from onBackPressed to ask whether to keep paying; its buttons only trace the choice or
     * send the give-up message.
     */
    private CustomizeDialog mDialog;
    /**
     * Needed by Alipay, CMB pay, gift card navigation and the select dialog's sizing; set through
     * attachActivity.
     */
    private Activity mActivity;
    /**
     * WeChat API object created and registered in init, then used to check the install and send
     * pay requests.
     */
    private IWXAPI mApi;

    // 下单所需信息
    private OrderInfo mOrderForm = null;

    /**
     * Both constructors run init, so the layout, the listeners and the WeChat API exist before any
     * contract method is called.
     */
    public CheckoutView(Context context) {
        super(context);
        init();
    }

    public CheckoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shows a toast and returns false when WeChat is not installed, so the caller can skip the pay
     * request.
     */
    private boolean checkWXAppInstalled() {
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(getContext(), R.string.checkout_counter_wx_not_installed,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * True when the installed WeChat reports a supported API level at or above the SDK's pay
     * minimum.
     */
    private boolean checkWXAppSupportAPI() {
        return mApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Only the install check decides the result; the API level result is written to the debug log.
     */
    private boolean checkWXPayCondition() {
        boolean installed = checkWXAppInstalled();
        CXLogUtil.d(TAG, "checkWXAppSupportAPI " + checkWXAppSupportAPI() );
        return installed;
    }

    /**
     * The guard keeps a second showAtLocation from running while the panel is already open. It is
     * anchored to the confirm button only to get a window token, and bottom gravity places it at
     * the screen's bottom edge.
     */
    private void displayNumberPanelPopupWindow() {
        if (!isShowing(mNumberPanelPopupWindow)) {
            mNumberPanelPopupWindow.showAtLocation(mConfirm, Gravity.BOTTOM, 0, 0);
        }
    }

    private void init() {
        initView();
        initWXPay();
    }

    /**
     * The panel receives the presenter so it can call back into it; confirming a password sends it
     * to cxjPayOrder with channel code "CxjPay".
     */
    private void initNumberPanelPopupWindow() {
        mNumberPanelPopupWindow = new NumberPanelPopupWindow(getContext(), mPresenter);
        mNumberPanelPopupWindow.setPopupClickListener(new PopupClickListener<String>() {
            @Override
            public void onPopupClick(String password, String action) {
                CXLogUtil.d(TAG, "number panel input confirmed");
                mPresenter.cxjPayOrder("CxjPay", password, true);
            }
        });
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search this view.
        inflate(getContext(), R.layout.custom_checkout_counter, this);

        mPayAmount = (TextView) findViewById(R.id.pay_amount);
        mPayChoiceList = (ListView) findViewById(R.id.pay_choice_list);
        // Starts with an empty list so the ListView has an adapter before the presenter delivers
        // channels through refreshPayChannelList.
        mPayChoiceListAdapter = new PayChoiceListAdapter(getContext(), new ArrayList<PayChannel>());
        mPayChoiceList.setAdapter(mPayChoiceListAdapter);
        mPayChoiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row clicks only record a trace note for the chosen channel. The ListView itself checks
        // the row, and confirm reads that checked position later. CMB uses the three-argument note
        // overload with explicit labels instead of TraceContext.
        mPayChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CXLogUtil.d(TAG, "pay choice -> onItemClick " + position);
                PayChannel payChannel = (PayChannel)adapterView.getItemAtPosition(position);
                if (payChannel != null) {
                    if (payChannel.isAlipay()) {
                        CXTraceUtil.note(TraceContext.instance(),
                                "pay_alipay_click");
                    } else if (payChannel.isWeiXinPay()) {
                        CXTraceUtil.note(TraceContext.instance(),
                                "pay_wechat_click");
                    } else if (payChannel.isCXJPay()) {
                        CXTraceUtil.note(TraceContext.instance(),
                                "pay_cxpay_click");
                    } else if (payChannel.isCardPay()) {
                        CXTraceUtil.note(TraceContext.instance(),
                                "pay_cardpay_click");
                    } else if (payChannel.isCMBPay()) {
                        //一网通支付
                        CXTraceUtil.note("一网通支付", "a_收银台_一网通支付",
                                "pay_cmcpay_click");
                    }
                }

            }
        });

        mConfirm = (Button) findViewById(R.id.confirm);
        // Disabled until the presenter calls setConfirmButtonEnabled, so no payment starts before
        // channels are loaded.
        mConfirm.setEnabled(false);
        // Dispatch by the checked channel: Alipay and WeChat first ask for confirmation in
        // CheckoutPaySelectDialog, with type 2 and 1. Balance pay first asks the presenter to send
        // an SMS, gift card fetches a public key for navToGiftCardPayPage, and CMB orders at once
        // with code "CmbCardPay".
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CXLogUtil.d(TAG, "pay btn click -> position " + mPayChoiceList.getCheckedItemPosition());
                CXTraceUtil.note(TraceContext.instance(),
                        "pay_button_click");

                // The checked position is read again here, the same value as the one logged above,
                // and is used as an index into the adapter's list.
                int position = mPayChoiceList.getCheckedItemPosition();
                PayChannel payChannel = (PayChannel) mPayChoiceListAdapter.getItem(position);
                if (payChannel != null) {
                    if (payChannel.isAlipay()) {
                        //支付宝支付
                        new CheckoutPaySelectDialog(getContext(), 2).show();
                    } else if (payChannel.isWeiXinPay()) {
                        //微信支付
                        new CheckoutPaySelectDialog(getContext(), 1).show();
                    } else if (payChannel.isCXJPay()) {
                        //车享家余额支付
                        mPresenter.sendCXJSms(true);
                    } else if (payChannel.isCardPay()) {
                        //礼品卡支付
                        mPresenter.getPubKeyOfGiftCard();
                    } else if (payChannel.isCMBPay()) {
                        //招行一网通支付
                        mPresenter.cmbPayOrder("CmbCardPay",true);
                    }
                }
            }
        });

        // The listener's positive button means continue and only traces. The negative button means
        // give up and also sends message 1002 to the host handler.
        mDialog = new CustomizeDialog(getContext(), new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                CXTraceUtil.note(TraceContext.instance(),
                        "pay_popup_return_contiune_click");
            }

            @Override
            public void onNegativeClick(int id) {
                CXTraceUtil.note(TraceContext.instance(),
                        "pay_popup_return_giveup_click");
                // Uses mHandler without a check, so the host must set it before the dialog can be
                // shown.
                mHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onNeutralClick(int id) {

            }

            @Override
            public void onInitDown(int id) {

            }
        }, 22);
    }

    /**
     * Registering the app with the WeChat SDK must happen before sendReq in weixinPay, which is
     * why init runs this in the constructor.
     */
    private void initWXPay() {
        mApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Null-safe, so the lazily created number panel can be checked before it exists.
     */
    private boolean isShowing(PopupWindow popupWindow) {
        return (popupWindow != null && popupWindow.isShowing());
    }

    /**
     * Carries the result code as the obj of message 1003 to the host handler; this is the only
     * path by which payment outcomes leave the view.
     */
    private void returnResult(String resultCode) {
        mHandler.sendMessage(mHandler.obtainMessage(1003, resultCode));
    }

    /**
     * Does nothing until both presenter and amount view exist, which is why setPresenter calls it
     * after assigning the presenter.
     */
    private void showOriginMoney() {
        if (mPresenter == null || mPayAmount == null) {
            return;
        }

        String orignPayAmount = mPresenter.getOriginPayAmount();
        // A null or empty amount skips normalization and is shown as is.
        if (!TextUtils.isEmpty(orignPayAmount)) {
            // Text that does not parse falls back to 0.0, so it is formatted as zero rather than
            // shown raw. For example, "-3" parses to -3.0 and is shown as "0.00".
            double amount = CXValueUtil.toDouble(orignPayAmount, 0.0);
            // 小于0.00，就默认为0
            if (amount < 0d) {
                orignPayAmount = "0.00";
            } else {
                // Non-negative amounts go through formatDecimal with 2 as the decimal count.
                orignPayAmount = CXValueUtil.formatDecimal(Double.valueOf(amount), 2);
            }
        }
        mPayAmount.setText(orignPayAmount);
    }

    /**
     * Called by the presenter after balance payment succeeds; it toasts, traces pay_success and
     * reports the SUCCESS code to the host.
     */
    @Override
    public void CXJPay() {
       showToast("支付成功");
        CXTraceUtil.note(TraceContext.instance(),
                "pay_success");
        // 返回结果
        String resultCode = RCode.INSTANCE.getSUCCESS();
        returnResult(resultCode);
    }

    @Override
    public void alipay(String bizContent) {
        // Every backslash is stripped from the order string before it goes to the Alipay SDK
        // wrapper, so escaped quotes like \" become ".
        bizContent = bizContent.replace("\\", "");
        // The Alipay SDK runs against the attached activity. Only success and non-cancel failure
        // report a result code; error, progress and cancel callbacks report nothing to the host.
        AliPayFactory.getInstance().doAlipay(bizContent, mActivity, new AlipayRunable.AlipayResultCallback() {
            @Override
            public void success(PayResult payResult) {
                CXLogUtil.i(TAG, "doAlipay success ");
                showToast("支付成功");
                //支付统计
                CXTraceUtil.note(TraceContext.instance(), "pay_success");

                String resultCode = RCode.INSTANCE.getSUCCESS();
                returnResult(resultCode);
            }

            @Override
            public void failure(PayResult payResult) {

                CXLogUtil.i(TAG, "failure ");
                // Status "6001" gets only the cancel toast and no result, so the user stays on the
                // counter and may choose again. Any other failure status reports FAILED.
                if (TextUtils.equals(payResult.resultStatus, "6001")) {
                    showToast("支付取消");
                } else {
                    showToast("支付失败");
                    String resultCode = RCode.INSTANCE.getFAILED();
                    returnResult(resultCode);
                }
            }

            @Override
            public void error(PayResult payResult) {
                CXLogUtil.i(TAG, "error ");
            }

            @Override
            public void progress(PayResult payResult) {

            }

            @Override
            public void cancle(PayResult payResult) {
                CXLogUtil.i(TAG, "cancle ");
            }
        });
    }

    /**
     * Must be called before Alipay, CMB pay, gift card navigation or the select dialog, all of
     * which use mActivity.
     */
    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns the connection state either way; the toast is shown only when the caller asks for it
     * and the network is down.
     */
    @Override
    public boolean checkNetwork(boolean showToast) {
        boolean connected = CommonUtil.isNetworkConnected(getContext());
        if (!connected && showToast) {
            showToast("网络连接不可用");
        }
        return connected;
    }

    /**
     * Hands the presenter's order message to CmbPayUtil with the attached activity.
     */
    @Override
    public void cmbPay(String paymentOrderMsg) {
        CXLogUtil.d(TAG, "开始进行招商银行支付");
        CmbPayUtil.cmbPay(mActivity,paymentOrderMsg);
    }

    /**
     * Dismisses before destroying so the popup window leaves the screen before its resources are
     * released.
     */
    @Override
    public void destroy() {
        if (mNumberPanelPopupWindow != null) {
            mNumberPanelPopupWindow.dismiss();
            mNumberPanelPopupWindow.destroy();
        }
    }

    /**
     * Message 1001 to the host handler, paired with the 1000 sent by showLoadingProgress.
     */
    @Override
    public void dismissLoadingProgress() {
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * Builds the panel on the first call only; later calls reuse the same instance and its
     * listener.
     */
    @Override
    public void displayNumberPanelPopup() {
        CXLogUtil.d(TAG, "displayNumberPanelPopup()...");
        if (mNumberPanelPopupWindow == null) {
            initNumberPanelPopupWindow();
        }
        displayNumberPanelPopupWindow();
    }

    /**
     * Null until setInputs has run.
     */
    @Override
    public OrderInfo getOrderForm() {
        return mOrderForm;
    }

    /**
     * Passes the presenter's public key and the current order to the gift card page through the
     * router, with 4097 as the request code that the activity result is expected under.
     */
    @Override
    public void navToGiftCardPayPage(String pubKey) {
        CXLogUtil.d(TAG, "nav to GiftCardPage");
        HashMap params = new HashMap();
        params.put("intent_pub_key", pubKey);
        params.put("intent_order_info", mOrderForm);
        // Uses mActivity, so attachActivity must have been called.
        CXJRouter.xNext(mActivity, CounterPayByCardActivity.class, params, 4097);
    }

    /**
     * Back presses first close the password panel if it is open. Otherwise they toggle the give-up
     * dialog, hiding it if shown and showing it otherwise, so two presses in a row show and then
     * hide it.
     */
    @Override
    public void onBackPressed() {
        if (mNumberPanelPopupWindow != null
                && isShowing(mNumberPanelPopupWindow)) {
            mNumberPanelPopupWindow.dismiss();
        } else {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                } else {
                    mDialog.showDialog(0, 0);
                }
            }
        }
    }

    /**
     * Only logs the error code and toasts the message; no result code is sent to the host.
     */
    @Override
    public void payFailed(int errorCode, String message) {
        CXLogUtil.d(TAG, "errorCode "+errorCode+" massage " + message);
        showToast(message);
    }

    /**
     * Replaces the adapter's list, then clicks row 0 so the first channel is checked by default
     * and its click trace is recorded.
     */
    @Override
    public void refreshPayChannelList(List<PayChannel> payChannelList) {
        mPayChoiceListAdapter.notifyDataChanger(payChannelList);
        CXViewUtil.performItemClick(mPayChoiceList, 0);
    }

    @Override
    public void setConfirmButtonEnabled(boolean enabled) {
        mConfirm.setEnabled(enabled);
    }

    /**
     * The host's handler receives messages 1000 to 1003 and runs toast posts, so set it before
     * payment starts.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Each key that is missing or holds null becomes an empty string; a present value must be a
     * String or the cast fails. The twelve values are passed to OrderInfo in this exact positional
     * order.
     */
    public void setInputs(HashMap params) {
        String partner = (params.get("partner") == null ? "" : (String) params.get("partner"));
        String orderId = (params.get("orderId") == null ? "" : (String) params.get("orderId"));
        String txnAmount = (params.get("txnAmount") == null ? "" : (String) params.get("txnAmount"));
        String mdseName = (params.get("mdseName") == null ? "" : (String) params.get("mdseName"));
        String body = (params.get("body") == null ? "" : (String) params.get("body"));
        String returnUrl = (params.get("returnUrl") == null ? "" : (String) params.get("returnUrl"));
        String sign = (params.get("sign") == null ? "" : (String) params.get("sign"));
        String terminalType = (params.get("terminalType") == null ? "" : (String) params.get("terminalType"));
        String finishUrl = (params.get("finishUrl") == null ? "" : (String) params.get("finishUrl"));
        String notifyUrl = (params.get("notifyUrl") == null ? "" : (String) params.get("notifyUrl"));
        String storeId = (params.get("storeId") == null ? "" : (String) params.get("storeId"));
        String timeout = (params.get("timeout") == null ? "" : (String) params.get("timeout"));

        mOrderForm = new OrderInfo(partner, orderId, txnAmount, mdseName, body, returnUrl, sign, terminalType, finishUrl, notifyUrl, storeId, timeout);
    }

    /**
     * Message 1000 asks the host to show loading; it needs mHandler to be set.
     */
    @Override
    public void showLoadingProgress() {
        mHandler.sendEmptyMessage(1000);
    }

    /**
     * Posting through the handler lets presenter or SDK callbacks on other threads toast safely on
     * the handler's thread. The application context keeps the toast from depending on this view's
     * lifetime. Without a handler the message is dropped.
     */
    @Override
    public void showToast(final String msg) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MongoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A null model is ignored. Otherwise the fields are copied one by one into a PayReq, which is
     * sent only if WeChat is installed; if it is not, the user gets a toast instead.
     */
    @Override
    public void weixinPay(WeiXinPayDataModel weixinPayInfo) {
        CXLogUtil.d(TAG, "call weixinPay, input -> " + CXJsonUtil.toJson(weixinPayInfo));
        if (weixinPayInfo != null) {
            PayReq req = new PayReq();
            req.appId = weixinPayInfo.appid;
            req.partnerId = weixinPayInfo.partnerid;
            req.prepayId = weixinPayInfo.prepayid;
            req.nonceStr = weixinPayInfo.noncestr;
            req.timeStamp = weixinPayInfo.timestamp;
            req.packageValue = weixinPayInfo.packageValue;
            req.sign = weixinPayInfo.sign;
            CXLogUtil.d(TAG, "call wx api sendReq");
            if (checkWXPayCondition()) {
                mApi.sendReq(req);
            }
        }
    }

    /**
     * Assigning a presenter shows the amount first and then starts the presenter, which is
     * expected to load channels. Passing null only clears the reference.
     */
    @Override
    public void setPresenter(CheckoutContract.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            showOriginMoney();
            mPresenter.start();
        }
    }

    /**
     * 支付选择框
     */
    public class CheckoutPaySelectDialog extends Dialog implements View.OnClickListener {
        /**
         * 1 means WeChat and 2 means Alipay; it picks both the prompt text and the order call on
         * OK. Other values show the default text and do nothing on OK.
         */
        private int type;
        private TextView content;
        private TextView cancle;
        private TextView ok;

        /**
         * Non-static inner class, so it reads the enclosing view's mActivity and mPresenter.
         */
        public CheckoutPaySelectDialog(Context context, int type) {
            super(context, R.style.Dialog_bocop);
            this.type = type;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Window attributes are set in the show callback, after the window is laid out, and
            // widen the dialog to the full display width.
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Display d = mActivity.getWindowManager().getDefaultDisplay();
                    Window window = getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams p = window.getAttributes();
                        p.width = d.getWidth();
                        getWindow().setAttributes(p);
                    }
                }
            });

            setContentView(R.layout.chenkout_pay);

            content = (TextView) findViewById(R.id.content);
            cancle = (TextView) findViewById(R.id.cancle);
            ok = (TextView) findViewById(R.id.ok);

            // Sets the prompt that names the app to be opened, chosen by type.
            if (type == 1) {
                content.setText("\"车享家\"想要打开\"微信\"");
            } else if (type == 2) {
                content.setText("\"车享家\"想要打开\"支付宝\"");
            }

            cancle.setOnClickListener(this);
            ok.setOnClickListener(this);
        }

        /**
         * Cancel only closes the dialog, and no order is placed.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancle:
                    dismiss();
                    break;
                // OK closes the dialog and starts the order.
                case R.id.ok:
                    dismiss();
                    // The order call passes the channel code and true.
                    if(type == 1){
                        mPresenter.weixinPayOrder("WeixinPay",true);
                    } else if(type == 2){
                        mPresenter.alipayOrder("AliPay",true);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the channel rows, greying out channels that are unavailable, have a balance that will
     * not parse, or lack enough balance; rows are recycled through ViewHolder.
     */
    public class PayChoiceListAdapter extends BaseAdapter {

        /**
         * Holds the list passed in directly, not a copy, and is replaced by notifyDataChanger.
         */
        private List<PayChannel> mList;
        private LayoutInflater mInflater;

        public PayChoiceListAdapter(Context context, List<PayChannel> list) {
            mList = new ArrayList<>();
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        /**
         * Returning false tells the ListView that rows may differ in enabled state.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Disabled rows get grey text and the disabled check icon, and their root is made
         * clickable. A clickable root takes the touch itself, so the ListView does not check or
         * report the row. Enabled rows leave the root unclickable so taps reach the list.
         */
        private void resetItemStyle(ViewHolder holder, boolean disabled) {
            if (disabled) {
                holder.channel_name_tv.setTextColor(getContext().getResources().getColor(R.color.global_text_color_3));
                holder.balance.setTextColor(getContext().getResources().getColor(R.color.global_text_color_3));
                holder.balanceInsufficient.setTextColor(getContext().getResources().getColor(R.color.global_text_color_4));
                holder.checkedTextView.setCheckMarkDrawable(R.drawable.counter_sel_disable_icon);
                holder.root_layout.setClickable(true);
            } else {
                holder.channel_name_tv.setTextColor(getContext().getResources().getColor(R.color.global_text_color_1));
                holder.balance.setTextColor(getContext().getResources().getColor(R.color.global_text_color_1));
                holder.balanceInsufficient.setTextColor(getContext().getResources().getColor(R.color.red_08));
                holder.checkedTextView.setCheckMarkDrawable(R.drawable.check_box_checkout_couter_selector);
                holder.root_layout.setClickable(false);
            }
        }

        /**
         * Every branch below sets each row view's text and visibility, because a recycled
         * convertView still carries the previous channel's state.
         */
        @SuppressLint({"SetTextI18n", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its views are looked up once, then cached in the tag;
            // reused rows read the holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_checkout_couter_pay_choice, parent, false);

                holder = new ViewHolder();
                holder.root_layout = convertView.findViewById(R.id.root_layout);
                holder.money_layout = convertView.findViewById(R.id.money_layout);
                holder.channel_name_tv = (TextView) convertView.findViewById(R.id.channel_name_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.balance = (TextView) convertView.findViewById(R.id.balance);
                holder.balanceInsufficient = (TextView) convertView.findViewById(R.id.balance_insufficient);
                holder.channel_icon = (ImageView) convertView.findViewById(R.id.channel_icon);
                holder.checkedTextView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                holder.divide = convertView.findViewById(R.id.divide);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // C端支付方式未启用 或 渠道不存在 或 车享家连不上 或 余额不足 为灰色
            PayChannel payChannel = mList.get(position);
            // Starts from the channel's own availability flag; the balance checks below can only
            // turn it on, never off.
            boolean disabled = !payChannel.getIsAvailable();
            
            // Only balance pay shows a balance area.
            if (payChannel.isCXJPay()) {
                holder.money_layout.setVisibility(View.VISIBLE);

                // 车享家支付方式，判断车享家余额是否正常
                String balance =  payChannel.getBalance();
                // A balance that is not a valid number is treated as a server message: it is shown
                // as a toast, blanked in the row, and the row is disabled. The toast fires again
                // each time the row is bound.
                if (!CheckoutUtil.isValidNumberString(balance)) {
                    showToast(balance);
                    balance = "";
                    disabled = true;
                }
                holder.balance.setText(getContext().getString(R.string.checkout_counter_cxj_balance) + " " + balance);

                // 余额不足，标识红色
                if (mPresenter != null) {
                    // Checks the channel's raw balance, not the blanked one, against the order
                    // amount; shortfall shows the red notice and disables the row.
                    if (!mPresenter.hasEnoughMoney(payChannel.getBalance())) {
                        holder.balanceInsufficient.setVisibility(View.VISIBLE);
                        disabled = true;
                    } else {
                        holder.balanceInsufficient.setVisibility(View.GONE);
                    }
                } else {
                    holder.balanceInsufficient.setVisibility(View.GONE);
                }
            } else {
                // Clearing the balance and hiding both views stops a recycled balance row from
                // leaking its values into other channels.
                holder.balance.setText("");
                holder.money_layout.setVisibility(View.GONE);
                holder.balanceInsufficient.setVisibility(View.GONE);
            }

            // 灰色与非灰色的样式做适当切换
            resetItemStyle(holder, disabled);

            holder.content_tv.setText(payChannel.getContent());
            holder.content_tv.setVisibility(TextUtils.isEmpty(payChannel.getContent()) ? View.GONE : View.VISIBLE);

            // 获取渠道信息（名称和icon）
            int defaultIcon = CheckoutUtil.getPayChannelLogo(payChannel.getChannelCode(), !disabled);

            // 使用渠道返回的icon, 如果icon资源不合法，则使用默认的
            MongoImageLoader.loadImage(holder.channel_icon,
                    disabled ? payChannel.getDisableIcon() : payChannel.getIcon(), defaultIcon);

            // 使用渠道返回的名称，如果名称不合法，则使用默认的
            holder.channel_name_tv.setText(TextUtils.isEmpty(payChannel.getChannelName()) ?
                    CheckoutUtil.getPayChannelName(payChannel.getChannelCode()) : payChannel.getChannelName());
            // The loader falls back to the built-in logo for the channel code and enabled state
            // when the server icon is missing or bad. An empty server name falls back to the
            // built-in name for the code.
            holder.divide.setVisibility(View.VISIBLE);

            return convertView;
        }

        /**
         * Swaps in the new list by reference and redraws; the checked row is not reset here.
         */
        public void notifyDataChanger(List<PayChannel> list) {
            mList = list;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public View root_layout;
            public View money_layout;
            public ImageView channel_icon;
            public TextView channel_name_tv;
            public TextView content_tv;
            public TextView balance;
            public TextView balanceInsufficient;
            public CheckedTextView checkedTextView;

            public View divide;

            /**
             * Private, but still reachable from the enclosing adapter, which is the only place a
             * holder is created.
             */
            private ViewHolder() {
            }
        }
    }
}
