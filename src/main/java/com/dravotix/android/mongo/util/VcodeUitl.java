/*
 * Runs a 60-second resend countdown on one shared TextView. A Timer thread decrements the count
 * each second and posts a message, and the Handler redraws the view on its own thread. The view
 * stays disabled while the count is positive, and at zero its label is restored and the timer is
 * cancelled.
 */
package com.dravotix.android.mongo.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class VcodeUitl {
    private final static int TIME_COUNT_DOWN = 1;
    private final static int TIMER_COUNT_DOWN = 60;
    private int timeCount;
    private TextView view;
    private Timer timer;
    private static VcodeUitl vCodeUitl;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * instance() must first run on a thread with a Looper for the redraws to happen there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == TIME_COUNT_DOWN) {
                if (view == null) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    return;
                }
                if (timeCount > 0) {
                    view.setEnabled(false);
                    String tips = timeCount + "s后再次发送";
                    int l = tips.length();
                    SpannableString spannableString = new SpannableString(tips);
                    // The span colours the number and its "s": for 59 the text "59s后再次发送" has
                    // length 8, so indices 0 to 3 are red.
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, l - 5, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    view.setText(spannableString);
                } else {
                    view.setText("获取验证码");
                    view.setEnabled(true);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }
    };

    /** The one count-down shared by the screens that send SMS codes. */
    public static synchronized VcodeUitl instance() {
        if (vCodeUitl == null) {
            vCodeUitl = new VcodeUitl();
        }
        return vCodeUitl;
    }

    /**
     * Also unbinds the view, so any message already queued finds view null, cancels any timer and
     * draws nothing.
     */
    public void quit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        view = null;
    }

    /**
     * Because the instance is shared, binding a new view replaces the earlier one and restarts the
     * count from 60.
     */
    public void setViewToVcode(TextView v) {
        view = v;
        startTimeCount();
    }

    public synchronized void startTimeCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timeCount = TIMER_COUNT_DOWN;
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // The first run has zero delay, so the first value shown is 59. Zero is reached
                // about 59 seconds later.
                timeCount--;
                handler.sendMessage(handler.obtainMessage(TIME_COUNT_DOWN));
            }
        }, 0, 1000);
    }

    /**
     * Needs a view bound through setViewToVcode. Unlike quit, it leaves that view bound.
     */
    public void stopTimeCount() {
        view.setText("获取验证码");
        view.setEnabled(true);
        if (timer != null) {
            timer.cancel();
        }
    }


}
