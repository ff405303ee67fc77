/*
 * Callbacks from a soft keyboard for finishing input and for inserting a card number.
 */
package com.dravotix.android.mongo.module.counter.card.callback;

public interface SoftKeyBoardCallBack {

    /**
     * 当点击完成时回调
     */
    void onDone();

    /**
     * 当需要插入卡密到 EditText 时回调
     */
    void onInsertNum();

}
