package com.dravotix.android.mongo.module.pageredirect;

/**
 * <p>
 * 描述 : 页面跳转顶层接口
 * </p>
 */

public interface RedirectIF {
    /**
     * Performs the redirect that was described when the engine was built.
     */
    void move();
}
