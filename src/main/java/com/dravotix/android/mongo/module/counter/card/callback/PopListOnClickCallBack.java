package com.dravotix.android.mongo.module.counter.card.callback;

/**
 * Implemented by the host to receive the card number chosen from the list.
 */
public interface PopListOnClickCallBack {

    /**
     * 当卡密列表项点击时回调
     *
     * @param cardNum 选择的卡密
     */
    void onSelCardNum(String cardNum);

}
