package com.dravotix.android.mongo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravotix.android.mongo.base.nonet.util.NetUtil;
import com.dravotix.android.mongo.util.CallbackList;
import com.dravotix.android.mongo.util.ICallbackList;

/**
 * Listens for connectivity broadcasts and tells the registered screens when the network comes and goes.
 */
public class Receiver extends BroadcastReceiver implements ICallbackList<Receiver.CallBack> {
    public static final String ACTION_NET_STATE = "android.net.conn.CONNECTIVITY_CHANGE";

    // register() reads the state at once, so screens know it before the first broadcast
    private int mOldNetWorkState = NetUtil.NETWORK_NONE;
    private final Context mContext;
    private final ICallbackList<CallBack> mICallbackList = new CallbackList<>();
    private static volatile Receiver sInstance;

    public static Receiver getInstance() {
        if (sInstance == null) {
            synchronized (Receiver.class) {
                if (sInstance == null) {
                    sInstance = new Receiver(MongoApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    private Receiver(Context context) {
        mContext = context;
    }

    public void register() {
        mOldNetWorkState = NetUtil.getNetWorkState(mContext);
        mContext.registerReceiver(this, new IntentFilter(ACTION_NET_STATE));
    }

    public void unregister() {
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

    public boolean isNetConnected() {
        return NetUtil.isConnected(mOldNetWorkState);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_NET_STATE.equals(intent.getAction())) {
            return;
        }
        int netWorkState = NetUtil.getNetWorkState(context);
        if (netWorkState != mOldNetWorkState) {
            mOldNetWorkState = netWorkState;
            final boolean connected = isNetConnected();
            callbackAll(new Action1<CallBack>() {
                @Override
                public void call(CallBack callBack) {
                    callBack.onNetChange(connected);
                }
            });
        }
    }

    public interface CallBack {
        void onNetChange(boolean isNetConnected);
    }
}
