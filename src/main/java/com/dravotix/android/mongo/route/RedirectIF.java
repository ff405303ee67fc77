package com.dravotix.android.mongo.route;

/**
 * <p>
 * 页面跳转引擎用于提供实现多种页面跳转方式
 * 跳转方式分为native跳转和h5跳转
 * native跳转目前提供3种方式:
 * 1.标准方式:直接在activity标签下直接配置即可
 * 2.混淆方式:在activity标签下配置不起作用
 * 3.h5方式:请根据相应的协议或参数在H5_Default_Page配置,提供应要求相应的h5页面
 */
public interface RedirectIF {

    /**
     * 实现该函数用于控制页面跳转
     */
    void move();
}
