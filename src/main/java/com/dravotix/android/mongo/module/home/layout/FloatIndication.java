/*
 * Floating image button on the home screen that shows the first ServiceSet.Float passed to
 * setData, sends that entry's action to the Contract.Actor when tapped, and records a trace event
 * for the tap. setData drives a scale-and-fade show or hide. Position changes arrive as
 * OnStateChangedEvent posts on the default EventBus. The view receives them only while attached to
 * a window. An idle event slides the button partly aside and a live event slides it back.
 * Consecutive events carrying the same newState are dropped, because equality compares newState
 * alone.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FloatIndication extends AppCompatImageView {

    /**
     * Must be set through setActor before a loaded float is tapped, because doClick calls it
     * directly.
     */
    public Contract.Actor mActor;

    /**
     * Holds the first entry of the latest non-empty list given to setData. An empty list hides the
     * view but leaves this value in place.
     */
    public ServiceSet.Float mFloat;

    /**
     * Holds the last event handled by onEventMainThread, so a repeated state can be skipped. It
     * starts null, and equals(null) returns false, so the first event always runs.
     */
    public OnStateChangedEvent mLastEvent;

    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs once per
     * instance.
     */
    public FloatIndication(Context context) {
        this(context,null);
    }

    public FloatIndication(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatIndication(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOnClickListener(new CxjPreCheckOnClickListener() {
            @Override
            public void doClick(@NotNull View v) {
                // Until setData has received a non-empty list there is nothing to open, so the tap
                // is ignored.
                if (mFloat == null) return;
                HashMap<String, Object> data = new HashMap<>();
                // The whole entry travels as JSON under "extern", next to the action and its login
                // and native flags.
                data.put("extern", CXJsonUtil.toJson(mFloat));
                mActor.pickup(mFloat.action,mFloat.isLogin,mFloat.isNative,data);
            }

            @Override
            public void onDataCollect(@NotNull View v) {
                // The trace value fills in the city name, the action and a literal "0". For
                // example, city "A" and action "open" give "A_0_0_0_open_0_0".
                if (mFloat == null) return;
                // 数据统计
                CXTraceUtil.note("homepage", "homepage", "homepage_homepage_hoverbutton_click",
                        String.format("%s_0_0_0_%s_%s_0",CityManager.INSTANCE.getCurrentCity().cityName,mFloat.action,"0"));
            }
        });
    }

    public void setActor(Contract.Actor mActor) {
        this.mActor = mActor;
    }

    /**
     * The list must not be null. Only index 0 is used, and any further entries are ignored. Its
     * image loads with the default task icon as the placeholder before the view animates in.
     */
    public void setData(List<ServiceSet.Float> data){
        if (data.isEmpty()) {
            show(false);
        }else {
            mFloat = data.get(0);
            MongoImageLoader.loadImage(this,mFloat.imgUrl,R.drawable.home_default_task_icon);

            show(true);
        }
    }

    /**
     * Animates scale and alpha together to 1 (show) or 0 (hide) with an accelerate-decelerate
     * curve.
     */
    private void show(boolean isShow){
        if (isShow) {
            animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .scaleX(1).scaleY(1).alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility is set when the animation starts, so a view previously
                            // left GONE is drawn while it grows.
                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    }).start();
        }else {
            // Hiding keeps the view visible while it shrinks and fades. It is only removed from
            // layout with GONE once the animation ends.
            animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .scaleX(0).scaleY(0).alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            setVisibility(VISIBLE);
                        }
                    }).start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration when the view is reattached, because EventBus
        // rejects duplicate subscribers with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from delivering events to, and keeping a reference
        // to, a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver posts on the main thread, so the
     * animations can start directly. A new event with the same state but different anchors counts
     * as equal and is skipped.
     */
    public void onEventMainThread(final OnStateChangedEvent event){
        if (event.equals(mLastEvent)) {
            return;
        }
        mLastEvent = event;
        switch (mLastEvent.newState) {
            // Dragging is recorded as the last state, but the button does not move.
            case OnStateChangedEvent.STATE_DRAGGING:
                break;
            // The slide is the smaller-side margin plus two thirds of the width. For example,
            // right 20, left 300 and width 90 give 20 + 60 = 80, a shift to the right. Left 10 and
            // right 300 give -(10 + 60) = -70, a shift to the left. Equal margins take the left
            // branch.
            case OnStateChangedEvent.STATE_IDLE:
                //回到小图标所在位置
                float translationX = mLastEvent.right < mLastEvent.left ? mLastEvent.right + getWidth() * 0.6666667f : -(mLastEvent.left + getWidth() * 0.6666667f);
                animate().setInterpolator(new AccelerateDecelerateInterpolator())
                        .translationX(translationX)
                        .setDuration(600)
                        .start();
                break;
            // Returns the button to its laid-out position over the same 600 ms.
            case OnStateChangedEvent.STATE_LIVE:
                animate().setInterpolator(new AccelerateDecelerateInterpolator())
                        .translationX(0)
                        .setDuration(600)
                        .start();
                break;
        }
    }

    /**
     *  定义事件，用于通知浮题按钮，移动位置或滑动等
     */
    public static class OnStateChangedEvent {

        /**
         * 当前状态：空闲
         */
        public static final int STATE_IDLE = 0;

        /**
         * 当前状态：拖动中
         */
        public static final int STATE_DRAGGING = -1;

        /**
         * 当前状态：存活中
         */
        public static final int STATE_LIVE = 1;

        /**
         * These hold the anchor margins. FloatIndication reads only right and left, to choose the
         * idle slide direction and distance.
         */
        public int top;

        public int right;

        public int bottom;

        public int left;

        /**
         * The only constructor overwrites this value. -2 matches none of the STATE_ constants.
         */
        public int newState = -2;

        /**
         * The anchors stay zero until anchor is called.
         */
        public OnStateChangedEvent(int newState) {
            this.newState = newState;
            this.left = 0;
        }

        /**
         * Negative inputs are clamped to zero, and the event is returned for chaining. For
         * example, new OnStateChangedEvent(STATE_IDLE).anchor(-5, 40, 0, 300) stores top 0, right
         * 40, bottom 0, left 300.
         */
        public OnStateChangedEvent anchor(int top, int right, int bottom, int left){
            this.top = Math.max(top,0);
            this.right = Math.max(right,0);
            this.bottom = Math.max(bottom,0);
            this.left = Math.max(left,0);
            return this;
        }

        /**
         * Only newState is compared. Anchors are ignored, and any object that is not an
         * OnStateChangedEvent, including null, is unequal.
         */
        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            if (obj instanceof OnStateChangedEvent) {
                OnStateChangedEvent event = (OnStateChangedEvent) obj;
                equals = event.newState == this.newState;
            }
            return equals;
        }
    }
}
