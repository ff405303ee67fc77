package com.dravotix.android.mongo.base.mvp;

/**
 * Description:  注册 销毁等处理 presenter
 */

public interface BasePresenter {

    /**
     * start and destroy mark the beginning and end of the presenter's active period.
     */
    void start();

    void destroy();
}
