/*
 * Callback through which a popup hands back up to two values of one type.
 */
package com.dravotix.android.mongo.module.counter.widget;

public interface PopupClickListener<T> {
    void onPopupClick(T data, T data2);
}
