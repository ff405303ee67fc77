/*
 * Runs the gift-card payment screen: it reads a key and order info from the launching intent, lets
 * the user type a card number and card password on the in-app SafeNumKeyboard, and passes them to
 * PayByCardPresenter. The presenter calls back through the PayByCardViewFeature methods here to
 * show the amount, the last-used number, history hints, progress, errors and completion. One
 * OnTouchListener on the root view and both edit fields decides which field the keyboard writes
 * to, or closes it. Text watchers update the pay button and start history lookups, which come back
 * to hintCardNumber as a drop-down PopupWindow.
 */
package com.dravotix.android.mongo.module.counter.card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.counter.card.adapter.PopupListAdapter;
import com.dravotix.android.mongo.module.counter.card.callback.PopListOnClickCallBack;
import com.dravotix.android.mongo.module.counter.card.callback.SoftKeyBoardCallBack;
import com.dravotix.android.mongo.module.counter.card.presentation.PayByCardPresenter;
import com.dravotix.android.mongo.module.counter.card.presentation.PayByCardViewFeature;
import com.dravotix.android.mongo.module.counter.card.util.CardUtils;
import com.dravotix.android.mongo.module.counter.card.widget.SafeNumKeyboard;
import com.dravotix.android.mongo.module.counter.data.datamodel.OrderInfo;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.CustomListView;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 礼品卡支付界面
 */
public class CounterPayByCardActivity extends MongoActivity implements PayByCardViewFeature, View.OnTouchListener {
    /**
     * Log tag used by every log call in this screen.
     */
    public static final String TAG = "cxj_counter";

    @BindView(R.id.payment_tv)
    public TextView mTVPayment;
    @BindView(R.id.card_number_area_rl)
    public RelativeLayout mRLCardNumberArea;

    @BindView(R.id.card_number_tv)
    public EditText mETCardNumber;
    @BindView(R.id.card_number_hint_pre_used_tv)
    public TextView mTVPreUsedHint;
    @BindView(R.id.clear_card_number_btn_ll)
    public LinearLayout mIVClearCardNumber;
    /**
     * Popup pieces are built once in initPopView, but mPopWindow is created lazily on the first
     * hintCardNumber call, so it stays null until then and each use checks it.
     */
    private View mPopHintCardNum;
    private PopupWindow mPopWindow;
    private PopupListAdapter mPopListAdapter;
    private TextView mPopClearBtn;

    @BindView(R.id.card_sn_tv)
    public EditText mETCardSN;
    @BindView(R.id.clear_card_sn_btn_ll)
    public LinearLayout mIVClearCardSN;

    @BindView(R.id.pay_btn)
    public Button mBtnPay;
    @BindView(R.id.checkout_counter_keyboard_num)
    public SafeNumKeyboard mKeyboard;
    private CustomizeDialog mDialog;
    private CustomListView mPopListView;

    /**
     * Created in onCreate, started in each onResume, ended and set to null in onDestroy; onResume
     * finishes the activity if it finds this null.
     */
    public PayByCardPresenter mPresenter = null;
    /**
     * Read from the intent map under "intent_pub_key", passed to every pay call and cleared in
     * onDestroy.
     */
    private String mPriKey;
    /**
     * Stays null when the intent carries no order; showOrderAmount then shows "-.00" and the pay
     * call receives null.
     */
    private OrderInfo mOrderInfo = null;
    @BindView(R.id.nav_to_card_desp_tv)
    public TextView mTVNavToDesp;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_pay_by_card);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The extra is looked up under this class's simple name, so the launcher must use the same
        // key; a missing extra or one that is not a HashMap leaves both key and order unset.
        Serializable extral = intent.getSerializableExtra(this.getClass().getSimpleName());
        if (extral != null && extral instanceof HashMap) {
            HashMap tmpMap = (HashMap) extral;
            mPriKey = (String) tmpMap.get("intent_pub_key");
            // finish() only marks the activity to close, so the presenter and views below are
            // still set up when the key is empty.
            if (TextUtils.isEmpty(mPriKey)) {
                CXLogUtil.e(TAG, "[initViewport] inpt pubKey is null~");
                finish();
            } else {
                CXLogUtil.d(TAG, "recv [pubkey]:" + mPriKey);
            }

            if (tmpMap.get("intent_order_info") != null) {
                mOrderInfo = (OrderInfo) tmpMap.get("intent_order_info");
            }
        }

        // Built before initView so the watchers and touch handler registered there always find a
        // presenter when they fire.
        mPresenter = new PayByCardPresenter(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Popup and dialog are closed first, while the activity still owns its window, so neither
        // stays attached after it is destroyed.
        dismissPopWindow();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        // Ending the presenter and dropping the reference means a later onResume on this instance
        // would see null and finish.
        if (mPresenter != null) {
            mPresenter.end();
            mPresenter = null;
        }

        mPriKey = null;
    }

    private void dismissPopWindow(){
        if(mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
    }

    private void initPopView(){

        // Inflated without a parent because it becomes the content of the PopupWindow made in
        // hintCardNumber.
        mPopHintCardNum = LayoutInflater.from(this).inflate(R.layout.popup_counter_card_pay_hint_num,
                null);
        mPopListView = (CustomListView)mPopHintCardNum.findViewById(R.id.popup_card_num_list);
        mPopClearBtn = (TextView)mPopHintCardNum.findViewById(R.id.pop_clear_btn);

        // The adapter starts with an empty list; hintCardNumber fills it through
        // notifyDataChanger.
        mPopListAdapter = new PopupListAdapter(this, new ArrayList<String>(0), R.layout.item_counter_card_pay_pop_list);
        mPopListAdapter.setOnSelCardNumListener(new PopListOnClickCallBack() {
            @Override
            public void onSelCardNum(String num) {
                // Setting the text runs the card-number watcher, which re-evaluates the pay button
                // and may ask the presenter for hints again; the popup is closed right after.
                mETCardNumber.setText(CardUtils.formatCardNum(num));
                mETCardNumber.setSelection(mETCardNumber.length());

                dismissPopWindow();
            }
        });
        mPopListView.setAdapter(mPopListAdapter);
        mPopClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击弹框-清空按钮处理
                showClearHistoryDlg();
            }
        });
    }

    /**
     * initialize views
     */
    private void initView() {

        initTitleBar(R.string.activity_title_pay_by_card, defaultLeftClickListener);
        initPopView();

        /* 根布局触摸监听 */
        mRootView = ViewUtil.getContentView(this);
        // Touches outside both fields reach the default branch of onTouch, which closes the custom
        // keyboard.
        mRootView.setOnTouchListener(this);

        /* 初始化[最近一次使用]显隐控件 */
        mTVPreUsedHint.setVisibility(View.GONE);

        /* 卡号摄入控件-初始化 */
        mETCardNumber.setOnTouchListener(this);
        // The system keyboard is kept away so only SafeNumKeyboard enters digits; the password
        // field gets the same treatment below.
        CardUtils.disableShowSoftInput(mETCardNumber);
        mETCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //针对联想提供的历史卡号选取,也会触发此函数.需要注意
                updatePayBtnStatus();
                // Empty text hides the clear button and skips the lookup. Otherwise spaces are
                // stripped before CardUtils.checkOverNumLength decides whether to ask the
                // presenter for matching saved numbers, so "6212 3456" is checked as "62123456".
                if( TextUtils.isEmpty(s)){
                    mIVClearCardNumber.setVisibility(View.GONE);
                    return ;
                }
                mIVClearCardNumber.setVisibility(View.VISIBLE);
                if( !CardUtils.checkOverNumLength(CardUtils.clearSpace(s.toString()))) {
                    return ;
                }
                //通知本地查找
                mPresenter.showPreCardNumber(CardUtils.clearSpace(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit hides the last-used hint; showLastUsedCardNumber makes it visible
                // again only after its own setText.
                if(mTVPreUsedHint != null){
                    mTVPreUsedHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /* 卡密摄入控件-初始化 */
        mETCardSN.setOnTouchListener(this);
        CardUtils.disableShowSoftInput(mETCardSN);
        // Masks the card password on screen; its clear button follows empty or non-empty text just
        // as the number's does.
        mETCardSN.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mETCardSN.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updatePayBtnStatus();
                if( TextUtils.isEmpty(s)){
                    mIVClearCardSN.setVisibility(View.GONE);
                    return ;
                }
                mIVClearCardSN.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /* 自定义键盘-初始化 */
        mKeyboard.setKeyListener(new SoftKeyBoardCallBack() {
            @Override
            public void onInsertNum() {
                if(!CardUtils.checkOverNumLength(CardUtils.clearSpace(mETCardNumber.getText().toString()))){
                    dismissPopWindow();
                }
            }

            @Override
            public void onDone() {
            }
        });
    }

    private void showClearHistoryDlg(){
        // Records the clear-button tap for tracing before the dialog opens.
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_cardpay_clearbutton_click");
        CXLogUtil.d(TAG, "show dlg -> clear card number");
        // Only the positive button acts: it tells the presenter to clear stored card numbers and
        // closes the popup; the other buttons do nothing here.
        mDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onInitDown(int tag) {
            }

            @Override
            public void onPositiveClick(int tag) {
                mPresenter.clearHistoryCardNum();
                dismissPopWindow();
            }

            @Override
            public void onNegativeClick(int tag) {
            }

            @Override
            public void onNeutralClick(int tag) {

            }
        }, 27);
        mDialog.show();
    }

    private void updatePayBtnStatus(){
        // Returns without change if either field is unset.
        if(mETCardNumber == null || mETCardSN == null){
            return ;
        }
        String cInfo = mETCardNumber.getText().toString();
        String sInfo = mETCardSN.getText().toString();
        // Only the card number has its spaces stripped before CardUtils.canEnablePayBtn; the
        // password is passed exactly as typed.
        if(CardUtils.canEnablePayBtn(CardUtils.clearSpace(cInfo), sInfo)){
            mBtnPay.setEnabled(true);
        }else{
            mBtnPay.setEnabled(false);
        }
    }

    @OnClick(R.id.clear_card_number_btn_ll)
    public void clickClearCardNum(){
        CXLogUtil.d(TAG, "click btn to clear card num. ~");
        if(mETCardNumber != null) {
            // Emptying the field runs its watcher, which hides this clear button and re-evaluates
            // the pay button.
            mETCardNumber.setText("");
        }

    }

    @OnClick(R.id.clear_card_sn_btn_ll)
    public void clickClearCardSN(){
        CXLogUtil.d(TAG, "click btn to clear card num. ~");
        if(mETCardSN != null) {
            mETCardSN.setText("");
        }
    }

    @OnClick(R.id.nav_to_card_desp_tv)
    public void clickNavToCardDesp(){
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_cardpay_rulebutton_click");

        CardUtils.navToAboutGiftCardPage(this);
    }

    /**
     * [立即支付]按钮响应
     */
    @OnClick(R.id.pay_btn)
    public void clickPayBtn(){
        // Records the pay tap for tracing before the request is built.
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "pay_cardpay_paybutton_click");

        CXLogUtil.d(TAG, "click btn to pay ~");
        String cardNO = mETCardNumber.getText().toString();
        //去除所有空格
        cardNO = CardUtils.clearSpace(cardNO);
        // Both values lose all spaces before they go to the presenter with the fixed pay type
        // "GiftcardPay", the key from the intent and the order, which may be null.
        String cardSN = CardUtils.clearSpace(mETCardSN.getText().toString());

        mPresenter.pay("GiftcardPay", cardNO, cardSN, mPriKey, mOrderInfo);
    }

    @Override
    public void showOrderAmount() {
        // Example: "12" becomes "12.00", "12.5" is shown as is, and a missing order or an empty
        // amount shows "-.00".
        String orderAmount = (mOrderInfo == null ? "" : mOrderInfo.getTxnAmount());
        if(TextUtils.isEmpty(orderAmount)){
            mTVPayment.setText("-.00");
            CXLogUtil.e(TAG, "gift card pay -> ordr amount is invalid~");
            return ;
        }
        if(!orderAmount.contains(".")){
            orderAmount = orderAmount + ".00";
        }
        mTVPayment.setText(orderAmount);
    }

    @Override
    public void showLastUsedCardNumber(String cardNum) {
        // An empty value leaves whatever the user typed untouched.
        if(TextUtils.isEmpty(cardNum)){
            return ;
        }

        // The hint is made visible after setText because the watcher's beforeTextChanged hides it
        // on every change; in the other order it would vanish at once.
        mETCardNumber.setText(CardUtils.formatCardNum(cardNum));
        mETCardNumber.setSelection(mETCardNumber.getText().length());
        mTVPreUsedHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayFailedDialog(String errorMsg) {
        CXLogUtil.d(TAG, "show dlg -> pay by card failed -> msg:" + errorMsg);
        // The message is logged even when empty, but an empty one shows no dialog; the text is set
        // on the dialog after show().
        if(TextUtils.isEmpty(errorMsg)){
            return ;
        }

        mDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onInitDown(int tag) {
            }

            @Override
            public void onPositiveClick(int tag) {

            }

            @Override
            public void onNegativeClick(int tag) {

            }

            @Override
            public void onNeutralClick(int tag) {

            }
        }, 26);
        mDialog.show();
        mDialog.setCheckoutCounterCardPayFailedContent(errorMsg);
    }

    @Override
    public void payFinished() {

        CXLogUtil.d(TAG, "acty -> pay finished ~");
        // RESULT_OK lets the launching screen see that the card payment finished before this
        // screen closes.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoadingProgress() {
        showProgress();
    }

    @Override
    public void dismissLoadingProgress() {
        dismissProgress();
    }

    @Override
    public void hintByToast(String msg) {
        if(!TextUtils.isEmpty(msg)){
            CXToastUtil.show(msg);
        }
    }

    @Override
    public void hintCardNumber(List<String> cardNums) {

        // The popup is made once and reused. It is not focusable, so the edit field and custom
        // keyboard keep input, and outside touches do not close it.
        if(mPopWindow == null){
            mPopWindow = new PopupWindow(mPopHintCardNum, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setFocusable(false);
            mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_OUTSIDE while not focusable consumes outside
                    // touches, so the popup closes only through dismissPopWindow or the back key.
                    return (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopWindow.isFocusable());
                }
            });

        }

        // A null or empty result closes the popup instead of showing an empty list.
        if(cardNums == null || cardNums.size() == 0){
            dismissPopWindow();
            return ;
        }

        mPopListAdapter.notifyDataChanger(cardNums);

        // An open popup just gets the new list; a closed one opens below the card number area.
        if(!mPopWindow.isShowing()){
            mPopWindow.showAsDropDown(mRLCardNumberArea);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup first, then the custom keyboard, and leaves the screen only when
        // neither is open.
        if(mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
            return ;
        }

        if(mKeyboard != null && mKeyboard.isShowing()){
            mKeyboard.closeKeyboard();
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化焦点
        mTVPayment.requestFocus();

        // start() runs on every resume, not only the first; a missing presenter closes the screen
        // instead.
        if(mPresenter != null){
            mPresenter.start();
        }else{
            CXLogUtil.e(TAG, "gift card pay -> prezenter is null ~");
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Work happens on ACTION_UP: the touched view's id picks the field the keyboard writes to
        // (second argument 1 for the number, 2 for the password), or closes the keyboard for any
        // other view such as the root.
        if(event.getAction() == MotionEvent.ACTION_UP){

            switch (v.getId()){
                case R.id.card_number_tv:{//点击卡号输入区域.弹软键盘,提示下拉

                    CXLogUtil.d(TAG, "card num. input on touch ~");
                    //控件绑定
                    mKeyboard.setTarget(mETCardNumber, 1);
                    if(mKeyboard.getVisibility() != View.VISIBLE){
                        mKeyboard.setVisibility(View.VISIBLE);
                    }
                    mKeyboard.showKeyboard();

                    // Touching a number field that already passes checkOverNumLength asks the
                    // presenter for hints again, so the popup can reopen without typing.
                    if(CardUtils.checkOverNumLength(CardUtils.clearSpace(mETCardNumber.getText().toString()))){
                        mPresenter.showPreCardNumber(CardUtils.clearSpace(mETCardNumber.getText().toString()));
                    }

                    break;
                }
                case R.id.card_sn_tv: {//点击卡密区_软键盘

                    //控件绑定
                    mKeyboard.setTarget(mETCardSN, 2);
                    if(mKeyboard.getVisibility() != View.VISIBLE){
                        mKeyboard.setVisibility(View.VISIBLE);
                    }
                    mKeyboard.showKeyboard();
                    break;
                }
                default: {//其它区域:关闭自定义软键盘
                    if(mKeyboard != null && mKeyboard.isShowing()){
                        mKeyboard.closeKeyboard();
                    }
                    break;
                }
            }
            return true;
        }

        // ACTION_DOWN is consumed too, since a listener that refuses DOWN gets no UP for that
        // gesture; returning true also keeps the EditText's own touch handling from running.
        if(event.getAction() == MotionEvent.ACTION_DOWN){

            switch (v.getId()){
                case R.id.card_number_tv:{
                    break;
                }
            }

            return true;
        }

        // Other actions, such as moves, fall through to the views' normal handling.
        return false;
    }

    @Override
    public String getPageName(){
        return "a_收银台_礼品卡付款";
    }
}
