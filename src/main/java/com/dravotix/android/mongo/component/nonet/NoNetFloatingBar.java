/*
 * Shows a full-width popup bar, 36dp high, that signals no network connection. It is built from a
 * fixed layout and shared as a lazily created singleton bound to the application context. A click
 * anywhere on the bar is passed to every CallBack registered through the ICallbackList methods,
 * which all delegate to one internal CallbackList.
 */
package com.dravotix.android.mongo.component.nonet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.CallbackList;
import com.dravotix.android.mongo.util.ICallbackList;
import com.dravotix.android.mongo.util.ViewUtil;

/**
 * 无网提示条
 */
public class NoNetFloatingBar extends PopupWindow  implements View.OnClickListener, ICallbackList<NoNetFloatingBar.CallBack>
{
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed bar
     * to other threads.
     */
    public static volatile NoNetFloatingBar sInstance;
    public static NoNetFloatingBar getInstance() {
        if (sInstance == null) {
            synchronized (NoNetFloatingBar.class) {
                if (sInstance == null) {
                    // Uses the application context, so the shared bar does not hold on to any
                    // single Activity.
                    sInstance = new NoNetFloatingBar(MongoApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    //回调
    public interface CallBack
    {
        void onFloatingBarClick(View bar);
    }

    public ICallbackList<CallBack> mICallbackList;
    public View mRootView;
    public Context mContext;

    @Override
    public void register(CallBack callBack) {
        mICallbackList.register(callBack);
    }

    @Override
    public void unregister(CallBack callBack) {
        mICallbackList.unregister(callBack);
    }

    @Override
    public void clear() {
        mICallbackList.clear();
    }

    @Override
    public void callbackAll(Action1<CallBack> action1) {
        mICallbackList.callbackAll(action1);
    }

    @Override
    public void onClick(final View v) {
        // Each registered listener receives the clicked root view.
        mICallbackList.callbackAll(new Action1<CallBack>() {
            @Override
            public void call(CallBack callBack) {
                callBack.onFloatingBarClick(v);
            }
        });
    }


    public NoNetFloatingBar(Context context) {
        super(
                LayoutInflater.from(context).inflate(R.layout.layout_no_net_float_bar, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtil.dp2px(context,36));
        mContext = context;
        mRootView = super.getContentView();
        // The listener is set on the whole inflated layout, so a tap anywhere on the bar triggers
        // onClick.
        mRootView.setOnClickListener(this);
        // Must exist before any register or callbackAll call, which all dereference this list.
        mICallbackList = new CallbackList<>();
    }
}
