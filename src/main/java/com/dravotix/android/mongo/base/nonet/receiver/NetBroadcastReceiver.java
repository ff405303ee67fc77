/*
 * Listens for connectivity-change broadcasts and tells registered callbacks whether the network is
 * connected each time the state from NetUtil changes. getInstance shares one instance built on the
 * application context, and the CallBack bookkeeping is delegated to a CallbackList. The
 * no-argument register and unregister attach the receiver to the system and detach it; the
 * overloads that take a CallBack manage listeners.
 */
package com.dravotix.android.mongo.base.nonet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.nonet.callback.CallbackList;
import com.dravotix.android.mongo.base.nonet.callback.ICallbackList;
import com.dravotix.android.mongo.base.nonet.util.NetUtil;

public class NetBroadcastReceiver extends BroadcastReceiver implements ICallbackList<NetBroadcastReceiver.CallBack> {
    public static final String ACTION_NET_STATE = "android.net.conn.CONNECTIVITY_CHANGE";

    // 初始值不同于任何网络状态，保证第一次广播一定会通知回调
    public int mOldNetWorkState = -2147483647;

    public Context mContext;
    public ICallbackList<CallBack> mICallbackList;

    /**
     * volatile makes the fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    public volatile static NetBroadcastReceiver sInstance;

    public static NetBroadcastReceiver getInstance() {
        if (sInstance == null) {
            synchronized (NetBroadcastReceiver.class) {
                if (sInstance == null) {
                    sInstance = new NetBroadcastReceiver(MongoApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    public NetBroadcastReceiver(Context context) {
        mContext = context;
        mICallbackList = new CallbackList<>();
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NET_STATE);
        mContext.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // each call must follow a register().
        mContext.unregisterReceiver(this);
    }

    @Override
    public void register(CallBack callBack) {
        mICallbackList.register(callBack);
    }

    @Override
    public void unregister(CallBack callBack) {
        mICallbackList.unregister(callBack);
    }

    @Override
    public void callbackAll(Action1<CallBack> action1) {
        mICallbackList.callbackAll(action1);
    }

    @Override
    public void clear() {
        mICallbackList.clear();
    }

    /**
     * Returns the last state stored by onReceive, not a fresh query; before the first broadcast
     * this is still the initial sentinel.
     */
    public int getNetState() {
        return mOldNetWorkState;
    }

    /**
     * Reads the cached state, so before any broadcast the answer depends on how NetUtil treats the
     * sentinel value.
     */
    public boolean isNetConnected() {
        return NetUtil.isConnected(mOldNetWorkState);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_NET_STATE)) {
            // 获取当前网络状态
            int netWorkState = NetUtil.getNetWorkState(context);
            // Callbacks fire only on a change; for example, two broadcasts that both report the
            // same state notify callbacks once.
            if (netWorkState != mOldNetWorkState) {
                // The state is stored before callbacks run, so isNetConnected inside them reads
                // the new state.
                mOldNetWorkState = netWorkState;
                callbackAll(new Action1<CallBack>() {
                    @Override
                    public void call(CallBack callBack) {
                        callBack.onNetChange(isNetConnected());
                    }
                });
            }
        }
    }

    public interface CallBack {
        void onNetChange(boolean connected);
    }
}
