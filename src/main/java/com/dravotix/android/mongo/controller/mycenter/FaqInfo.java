/*
 * Holds one question entry's clicked flag, which defaults to false, through a plain getter and
 * setter.
 */
package com.dravotix.android.mongo.controller.mycenter;

/**
 * 常见问题对应的实体
 */
public class FaqInfo {

    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

}
