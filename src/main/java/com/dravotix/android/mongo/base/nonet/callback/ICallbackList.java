/*
 * Defines a registry for callbacks of one type; callbackAll passes each registered callback to an
 * Action1 that decides what to call on it.
 */
package com.dravotix.android.mongo.base.nonet.callback;

public interface ICallbackList<Callback> {
    /**
     * 进行注册
     */
    void register(Callback callback);

    /**
     * 取消注册
     */
    void unregister(Callback callback);

    /**
     * 清空注册
     */
    void clear();


    interface Action1<T> {
        /**
         * 回调
         */
        void call(T t);
    }

    /**
     * 调用回调
     */
    void callbackAll(Action1<Callback> action);
}
