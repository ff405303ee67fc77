/*
 * Turns a TextView into a 60-second resend countdown. While it runs, the view is disabled and
 * shows a formatted text with the remaining seconds highlighted. When the count ends or stop is
 * called, the view gets back its original text, color and enabled state. A daemon Timer thread
 * decrements the counter each second and posts a message carrying that timer to a Handler, which
 * updates the view on the Handler's thread. start and stop can be called repeatedly, and each
 * start cancels any earlier run.
 */
package com.dravotix.android.mongo.module.counter.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.dravotix.android.util.CXLogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtil {

    private static final String TAG = "CountdownUtil";
    private static final int MESSAGE_TIME_COUNT_DOWN = 0x01;
    private static final int TIME_COUNT_DOWN = 60;
    private TextView mView;
    private int mTimeCount;
    /**
     * Color of the number inside the countdown text. It is red by default, is replaced by the
     * view's own color when the view starts with non-blank text, and can be overridden by
     * setCountdownNumberColorValue.
     */
    private ForegroundColorSpan mColorSpan = new ForegroundColorSpan(Color.RED);
    private Timer mTimer;
    private String mFormat;
    private String mRawText;
    private int mRawColor, mCountdownTextColor;

    /**
     * Captures the view's current text and color here, so they must already be the wanted idle
     * state. The format is later given one int argument through String.format.
     */
    public CountdownUtil(TextView view, String formatString) {
        this.mView = view;
        Preconditions.checkNotNull(view, "view is null");
        this.mFormat = formatString;
        Preconditions.checkNotNull(formatString, "formatString is null");
        mRawColor = this.mView.getCurrentTextColor();
        mRawText = this.mView.getText().toString();
        if (mRawText.trim().length() != 0) {
            mColorSpan = new ForegroundColorSpan(mRawColor);
        }

        mTimeCount = TIME_COUNT_DOWN;
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_TIME_COUNT_DOWN) {
                // Drops ticks from a timer that stop or a later start has replaced, since a
                // cancelled timer's message may already be queued.
                if (mTimer == null || msg.obj != mTimer) {
                    return;
                }
                if (mView == null) {
                    stop();
                    return;
                }
                // The timer decrements before posting, so the first tick shows 59 and the last
                // shows 1. The tick that reaches 0, about 59 seconds after start, stops the
                // countdown and restores the view.
                if (mTimeCount > 0) {
                    CXLogUtil.d(TAG, "handleMessage " + mTimeCount);
                    countdowningView();
                    updateText(mTimeCount);
                } else {
                    stop();
                }
            }
        }
    };


    private void countdowningView() {
        if (mView != null) {
            mView.setEnabled(false);
            mView.setTextColor(mCountdownTextColor);
        }
    }

    private void resetView() {
        if (mView != null) {
            mView.setText(mRawText);
            mView.setTextColor(mRawColor);
            mView.setEnabled(true);
        }
    }

    private void updateText(int number) {
        if (mView != null) {
            String data = String.format(mFormat, number);
            CXLogUtil.d(TAG, "updateText data " + data);
            // Highlights the first occurrence of the number in the formatted text. For example,
            // format "resend in %ds" with 42 gives "resend in 42s", so the span covers indices 10
            // to 12.
            int start = data.indexOf("" + number);
            int length = ("" + number).length();
            SpannableString spannableString = new SpannableString(data);
            spannableString.setSpan(mColorSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mView.setText(spannableString);
        }
    }

    public void setCountdownNumberColorValue(ForegroundColorSpan value) {
        this.mColorSpan = value;
    }

    public void setCountdownTextColorValue(int value) {
        this.mCountdownTextColor = value;
    }

    /**
     * Resets the count to 60 and ticks at once, then every 1000 ms. The timer is kept in a local
     * variable so its messages can be matched against mTimer.
     */
    public void start() {
        stop();
        final Timer timer = new Timer(true);
        mTimer = timer;
        mTimeCount = TIME_COUNT_DOWN;
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                CXLogUtil.d(TAG, "scheduleAtFixedRate " + mTimeCount);
                mTimeCount -= 1;
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_TIME_COUNT_DOWN, timer));
            }
        },0, 1000);
    }

    /**
     * Works whether or not a countdown is running: it cancels the timer, clears queued ticks and
     * restores the captured text, color and enabled state.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeMessages(MESSAGE_TIME_COUNT_DOWN);
        resetView();
    }
}
