/*
 * Shows up to six entered characters in six slots and reports the code once all six are filled.
 * updatePassword appends or deletes one entry in a shared buffer and redraws the slots. When the
 * buffer reaches six, the view waits 100 ms, hands the code to the listener, then clears the
 * buffer and the slots.
 */
package com.dravotix.android.mongo.module.counter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

public class PasswordDisplayView extends LinearLayout {

    private static final int SMS_LENGTH = 6;
    private TextView mOne, mTwo, mThree, mFour, mFive, mSix;
    public TextView[] mTextViews;
    /**
     * Characters entered so far. Its length is also the number of visible slots.
     */
    private StringBuilder mSms = new StringBuilder();
    private static final String DEL = "-1";
    private PasswordDisplayListener mListener;


    public PasswordDisplayView(Context context) {
        super(context);
        init();
    }

    public PasswordDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Hides all slots, then shows the first ones, as many as the buffer's length, with their
     * characters. For example, buffer "123" shows slots one to three with 1, 2 and 3.
     */
    private void changeState(StringBuilder sms) {
        int length = sms.length();
        resetSmsState();
        for (int i = 0; i < length; i++) {
            mTextViews[i].setVisibility(VISIBLE);
            mTextViews[i].setText("" + sms.charAt(i));
        }
        if (length == SMS_LENGTH) {
            // The 100 ms delay lets the sixth character show before the slots clear. During it the
            // buffer stays full, so updatePassword ignores every key, delete included.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onResult(mSms.toString());
                    }
                    mSms = new StringBuilder();
                    resetSmsState();
                }
            }, 100);
        }
    }

    private void init() {
        LinearLayout.inflate(getContext(), R.layout.custom_password_display, this);
        mOne = (TextView) findViewById(R.id.one);
        mTwo = (TextView) findViewById(R.id.two);
        mThree = (TextView) findViewById(R.id.three);
        mFour = (TextView) findViewById(R.id.four);
        mFive = (TextView) findViewById(R.id.five);
        mSix = (TextView) findViewById(R.id.six);
        mTextViews = new TextView[]{mOne, mTwo, mThree, mFour, mFive, mSix};
    }

    private void resetSmsState() {
        for (int i = 0; i < SMS_LENGTH; i++) {
            mTextViews[i].setVisibility(INVISIBLE);
            mTextViews[i].setText("");
        }
    }

    public void setListener(PasswordDisplayListener listener) {
        this.mListener = listener;
    }

    public void updatePassword(String data) {
        // Empty input is ignored, and so is any input while the buffer holds six characters.
        if (!TextUtils.isEmpty(data) && mSms.length() < SMS_LENGTH) {
            if (DEL.equals(data)) {
                // Delete on an empty buffer returns before redrawing.
                if(mSms.length() == 0) {
                    return;
                }
                mSms.deleteCharAt(mSms.length() - 1);
            } else {
                mSms.append(data);
            }
            changeState(mSms);
        }
    }

    public interface PasswordDisplayListener<T> {
        void onResult(T data);
    }

}
