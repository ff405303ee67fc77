/*
 * Keeps callbacks in registration order with no duplicates, and lets a caller apply one action to
 * each of them.
 */
package com.dravotix.android.mongo.util;

import java.util.ArrayList;
import java.util.List;

public class CallbackList<Callback> implements ICallbackList<Callback> {
    private List<Callback> mCallbackList = new ArrayList<>();

    @Override
    public void callbackAll(Action1<Callback> callbackAction) {
        // Iterates the ArrayList directly, so an action that registers or unregisters during the
        // loop makes the iterator throw ConcurrentModificationException.
        for (Callback callback : mCallbackList) {
            callbackAction.call(callback);
        }
    }

    @Override
    public void clear() {
        mCallbackList.clear();
    }

    @Override
    public void register(Callback callback) {
        // Duplicates are detected with equals, so registering the same callback again is ignored.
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
}
