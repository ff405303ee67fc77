package com.dravotix.android.mongo.base;

/**
 * 处理fragment跳转：用于维护fragment栈的辅助类
 **/
public interface BackHandledInterface {
    //设置当前所选的fragment
    void setSelectedFragment(MongoFragment fragment);
}
