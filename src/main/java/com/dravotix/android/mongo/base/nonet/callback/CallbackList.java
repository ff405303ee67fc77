/*
 * Keeps callbacks in an ArrayList, each at most once, and hands every callback to an action in
 * registration order.
 */
package com.dravotix.android.mongo.base.nonet.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackList<Callback> implements ICallbackList<Callback> {
    public List<Callback> mCallbackList = new ArrayList<>();

    @Override
    public void register(Callback callback) {
        // contains compares with equals, so registering an equal callback twice stores it once.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    @Override
    public void unregister(Callback callback) {
        if (mCallbackList.contains(callback)) {
            mCallbackList.remove(callback);
        }
    }

    @Override
    public void clear() {
        mCallbackList.clear();
    }

    @Override
    public void callbackAll(Action1<Callback> action) {
        // ArrayList's for-each iterator can throw ConcurrentModificationException if the action
        // registers or unregisters a callback during the loop.
        for (Callback callback : mCallbackList) {
            action.call(callback);
        }
    }
}
