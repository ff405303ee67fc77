/*
 * Builds a full-screen popup for entering a six-digit SMS code. It shows a header with the amount
 * to pay, a resend link with a countdown, six code slots and a 3-column keypad. Keypad taps feed
 * PasswordDisplayView, which collects the digits and reports the finished code, and that code is
 * passed on to the registered PopupClickListener. The countdown starts as soon as the window is
 * built, and tapping resend asks the presenter for a new SMS and restarts it. destroy stops the
 * countdown's timer; closing through the cancel button does not call it.
 */
package com.dravotix.android.mongo.module.counter.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.CheckoutContract;
import com.dravotix.android.mongo.module.counter.util.CountdownUtil;
import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;
import com.dravotix.android.util.CXLogUtil;

import java.util.Arrays;

public class NumberPanelPopupWindow extends PopupWindow {

    private static final String TAG = "CheckoutView_NumberPanel";

    private Context mContext;
    private RelativeLayout mRootView;
    private ImageView mCancel;
    private TextView mPayMoney;
    private TextView mResendSms;
    private RecyclerView mNumberPanelView;
    private PasswordDisplayView mPasswordDisplayView;
    private CommonRecyclerViewAdapter mNumberPanelAdapter;
    private CheckoutContract.Presenter mPresenter;
    private CountdownUtil mCountdownUtil;
    private PopupClickListener mListener;

    // "-1" is the delete key
    private static final String[] NUMBER = {"1", "2", "3","4", "5", "6","7", "8", "9","", "0", "-1"};


    public NumberPanelPopupWindow(Context context, CheckoutContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mContext = context;
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_number_panel_window_layout, null);
        mCancel = (ImageView) mRootView.findViewById(R.id.popup_window_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPanelPopupWindow.this.dismiss();
            }
        });

        mPayMoney = (TextView) mRootView.findViewById(R.id.pay_amount);
        // The layout's existing label text is joined with " ¥" and the presenter's amount, then
        // colored by getPayMoneyText.
        mPayMoney.setText(getPayMoneyText(mPayMoney.getText().toString(), " ¥" + presenter.getOriginPayAmount()));

        mResendSms = (TextView) mRootView.findViewById(R.id.resend_vcode);
        // The resend view's current text and color become the countdown's idle state. While
        // counting, both the number and the rest of the text show in #666666.
        mCountdownUtil = new CountdownUtil(mResendSms, mContext.getText(R.string.popup_window_number_resend_counter_down).toString());
        mCountdownUtil.setCountdownNumberColorValue(new ForegroundColorSpan(Color.parseColor("#666666")));
        mCountdownUtil.setCountdownTextColorValue(Color.parseColor("#666666"));
        mCountdownUtil.start();
        mResendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CXLogUtil.d(TAG, "mResendSms onClick()...");
                // Each tap requests a new SMS and restarts the countdown from 60. The view is
                // disabled during a countdown, so taps only arrive after it ends.
                mPresenter.sendCXJSms(false);
                mCountdownUtil.start();
            }
        });

        mPasswordDisplayView = (PasswordDisplayView) mRootView.findViewById(R.id.display_input_number);
        mPasswordDisplayView.setListener(new PasswordDisplayView.PasswordDisplayListener<String>() {
            @Override
            public void onResult(String data) {
                // Forwards the finished six-digit code as the first argument, with null as the
                // second.
                if (mListener != null) {
                    mListener.onPopupClick(data, null);
                }
            }
        });

        mNumberPanelView = (RecyclerView) mRootView.findViewById(R.id.number_panel);
        mNumberPanelView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mNumberPanelView.addItemDecoration(new DividerGridItemDecoration(mContext));
        mNumberPanelAdapter = new CommonRecyclerViewAdapter<String>(mContext, R.layout.number_panel_item_layout, Arrays.asList(NUMBER)) {
            @Override
            public void convert(final CommonViewHolder holder, String data) {
                // The position is captured on each bind so that the click handler sends the label
                // at that index.
                final int pos = mNumberPanelAdapter.getPosition(holder);
                // Position 9 is the blank key: it gets a dark background and no digit text, and
                // updatePassword ignores its empty label.
                if (pos == 9) {
                    holder.setBackgroundRes(R.id.nullordelete, R.color.checkout_counter_number_panel_black);
                    holder.setVisible(R.id.number, false);
                }
                // Position 11 is delete: its "-1" label is hidden and replaced by the delete icon.
                // updatePassword treats "-1" as removing the last digit.
                if (pos == 11) {
                    holder.setBackgroundRes(R.id.nullordelete, R.color.checkout_counter_number_panel_black);
                    holder.setImageResource(R.id.nullordelete, R.drawable.number_panel_del);
                    holder.setVisible(R.id.number, false);
                }

                holder.setText(R.id.number, NUMBER[pos]);
                holder.setSelectListener(R.id.number_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPasswordDisplayView.updatePassword(NUMBER[pos]);
                    }
                });



            }
        };
        mNumberPanelView.setAdapter(mNumberPanelAdapter);
        update();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mRootView);
    }

    /**
     * Colors everything before the first ¥ black and the rest red. For example, prev "Pay:" and
     * amount " ¥12.50" give "Pay: ¥12.50", so indices 0 to 5 are black and 5 to 11 red. If prev
     * itself contains ¥, the split falls at that first one.
     */
    private SpannableStringBuilder getPayMoneyText(String prev, String amount) {
        String payAmoutText = prev + amount;
        int splitIdex = payAmoutText.indexOf("¥");
        SpannableStringBuilder ssb = new SpannableStringBuilder(payAmoutText);
        CXLogUtil.d(TAG, "" + payAmoutText.length() + " " + splitIdex + " " + ssb.length());
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),0, splitIdex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.RED), splitIdex, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Stops the countdown timer and restores the resend view. Without this call the daemon timer
     * thread keeps ticking after the popup is dismissed.
     */
    public void destroy() {
        if (mCountdownUtil != null) {
            mCountdownUtil.stop();
        }
    }

    public void setPopupClickListener(PopupClickListener<String> listener) {
        this.mListener = listener;
    }
}
