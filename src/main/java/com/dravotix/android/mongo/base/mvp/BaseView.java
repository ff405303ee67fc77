package com.dravotix.android.mongo.base.mvp;

/**
 * Description:   base view
 */

public interface BaseView<T> {

    /**
     * The view keeps the presenter of type T passed here.
     */
    void setPresenter(T presenter);
}
