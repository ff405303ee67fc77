/*
 * Shows a full-width popup bar for the no-network state and passes taps on it to every registered
 * CallBack. One shared instance is built lazily on the application context. The register,
 * unregister, clear and callbackAll methods delegate to an internal CallbackList.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.nonet.callback.CallbackList;
import com.dravotix.android.mongo.base.nonet.callback.ICallbackList;
import com.dravotix.android.mongo.util.ViewUtil;

public class NoNetFloatingBar extends PopupWindow implements View.OnClickListener, ICallbackList<NoNetFloatingBar.CallBack> {

    public Context mContext;
    // 悬浮条
    public View mRootView;

    public ICallbackList<CallBack> mICallbackList;

    public NoNetFloatingBar(Context context) {
        // The height is 36 dp converted to pixels for the given context, and the width matches the
        // parent.
        super(LayoutInflater.from(context).inflate(R.layout.layout_no_net_float_bar, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(context, 36));

        mContext = context;
        mRootView = getContentView();
        mRootView.setOnClickListener(this);
        mICallbackList = new CallbackList<>();


        // The content starts GONE, so showing the popup alone leaves the bar hidden until this
        // view is made visible.
        mRootView.setVisibility(View.GONE);

    }

    public static volatile NoNetFloatingBar sInstance;


    /**
     * Double-checked locking on the class, with a volatile field, lets concurrent first calls
     * create only one bar. The application context is used, so the bar does not hold an activity
     * context.
     */
    public static NoNetFloatingBar getInstance() {
        if (sInstance == null) {
            synchronized (NoNetFloatingBar.class) {
                if (sInstance == null) {
                    sInstance = new NoNetFloatingBar(MongoApplication.getContext());
                }
            }
        }

        return sInstance;
    }

    @Override
    public void onClick(final View v) {
        // Passes the tapped view to each registered callback.
        mICallbackList.callbackAll(new Action1<CallBack>() {
            @Override
            public void call(CallBack callBack) {
                callBack.onFloatingBarClick(v);
            }
        });
    }

    @Override
    public void callbackAll(Action1<CallBack> actor) {
        mICallbackList.callbackAll(actor);
    }

    @Override
    public void register(CallBack t) {
        mICallbackList.register(t);
    }

    @Override
    public void unregister(CallBack t) {
        mICallbackList.unregister(t);
    }

    @Override
    public void clear() {
        mICallbackList.clear();
    }

    public interface CallBack {
        void onFloatingBarClick(View v);
    }
}
