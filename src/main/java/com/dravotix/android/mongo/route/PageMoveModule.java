/*
 * Receives page-move requests posted on the greenrobot EventBus and rejects malformed ones with a
 * logged error. Valid requests go to an engine from RedirectEngineFactory, whose move() performs
 * the navigation. Requests reach the single lazily created instance only between registerBus and
 * unRegisterBus.
 */
package com.dravotix.android.mongo.route;

import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.util.CXLogUtil;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * 页面路由处理中心
 */
public class PageMoveModule {

    private PageMoveModule() {
    }

    private static PageMoveModule instance;
    public static final String TAG = "cx_page_redirect";

    public static PageMoveModule getInstance() {
        // Locking on the class object makes the null check and the creation one step, so two
        // threads cannot each create an instance.
        synchronized (PageMoveModule.class) {
            if (null == instance) {
                instance = new PageMoveModule();
            }
        }
        return instance;
    }

    /**
     * The onEventMainThread name makes EventBus deliver PageMoveReqEvent here on the Android main
     * thread, whichever thread posted it.
     */
    public void onEventMainThread(PageMoveReqEvent event) {
        if (null == event) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常001:event为null]");
            return;
        } else if (null == event.action || "".equals(event.action)) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常002:action内容为空]");
            return;
        }

        // Parameters are required only when hasParms is set. Because of the check order, a null
        // src is reported only after the action and parameter checks pass.
        if (event.hasParms && event.parms == null) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常003:设置有参数，但参数对象为null]");
            return;
        } else if (null == event.src) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常004:Src页面对象为null]");
            return;
        }
        CXLogUtil.d(TAG, "收到页面跳转事件 [PageMoveReqEvent] Action:" + event.action
        + " isNative:" + event.isNative);
        try {
            RedirectIF redirect = RedirectEngineFactory.INSTANCE
                    .createEngine(event);

            redirect.move();
        } catch (Exception e) {
            CXLogUtil.e(TAG, "ex:" + e.getLocalizedMessage(), e);
        }
    }


    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterBus() {
        EventBus.getDefault().unregister(this);

    }
}
