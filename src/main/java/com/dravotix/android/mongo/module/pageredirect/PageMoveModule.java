/*
 * Receives page-move request events from the default EventBus, checks them, and hands valid ones
 * to an engine built by RedirectEngineFactory, whose move() performs the jump. registerBus must
 * run before events can arrive, and unRegisterBus stops delivery.
 */
package com.dravotix.android.mongo.module.pageredirect;

import android.app.Activity;

import com.dravotix.android.mongo.module.event.PageMoveReqEvent;
import com.dravotix.android.util.CXLogUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 描述 : 页面跳转业务分发中心
 * </p>
 */

public class PageMoveModule {

    public static final String  TAG = "cx_page_redirect";

    public static PageMoveModule instance;

    public PageMoveModule() {}

    // 提供唯一对象获取方式
    public static PageMoveModule getInstance() {
        // The null check and the creation happen under the class lock, so concurrent first calls
        // get the same object.
        synchronized (PageMoveModule.class) {
            if(instance == null) {
                instance = new PageMoveModule();
            }
        }
        return instance;
    }

    /**
     * Once the module is registered, EventBus calls this on the main thread for each posted
     * PageMoveReqEvent. The four checks run in order, and the first one that fails logs a numbered
     * error and drops the event.
     */
    public void onEventMainThread(PageMoveReqEvent event) {
        if(event == null) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常001:event为null]");
            return;
        }
        String action = event.action;
        if(action == null || "".equals(action)) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常002:action内容为空]");
            return;
        }
        boolean hasParms = event.hasParms;
        HashMap<String, Object> parms = event.parms;
        // Setting hasParms without a map is rejected, while a map with hasParms false passes.
        if(hasParms && parms == null) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常003:设置有参数，但参数对象为null]");
            return;
        }
        Activity srcPage = event.src;
        if(srcPage == null) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常004:Src页面对象为null]");
            return;
        }
        CXLogUtil.d(TAG, "收到页面跳转事件 [PageMoveReqEvent] Action:" + action + " isNative:" + event.isNative);

        // 页面跳转
        try {
            // Any exception from building the engine or moving is caught and logged, so it ends
            // inside this handler.
            RedirectIF re = RedirectEngineFactory.INSTANCE.createEngine(event);
            re.move();
        } catch (Exception e) {
            CXLogUtil.e(TAG, "ex:" + e.getLocalizedMessage(), e);
        }

    }

    /**
     * 注册EventBus
     */
    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 注销EventBus
     */
    public void unRegisterBus() {
        EventBus.getDefault().unregister(this);
    }

}
