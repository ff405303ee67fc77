/*
 * Contract for a callback registry that broadcasts one action to every registered callback.
 */
package com.dravotix.android.mongo.util;

public interface ICallbackList<Callback> {

    /**
     * 对所有注册的回调执行相同的处理, 便于统一处理
     */
    void callbackAll(Action1<Callback> callback);

    void clear();

    void register(Callback callback);

    void unregister(Callback callback);

    /**
     * A one-argument action, called once for each callback.
     */
    interface Action1<T> {
        void call(T t);
    }
}
