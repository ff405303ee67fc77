/*
 * A singleton that listens on RxBus for RxRouteEvent and opens the order evaluation edit page when
 * an event targets its address. The subscription is made in init, so it starts only when the
 * object is first accessed, and events posted before that are not handled here. The TO_* codes are
 * the isNative values that RedirectEngineFactory compares against.
 */
package com.dravotix.android.mongo.module.pageredirect

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditFragment
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.util.rx.RxRouteEvent
import io.reactivex.functions.Consumer

/**
 * 页面跳转管理中心，用于管理 H5，RN，原生间的跳转操作
 *
 */
object CxjRouterManager {

    const val TO_H5: String = "0"
    const val TO_NATIVE: String = "1"
    const val TO_RN: String = "2"
    const val TAG = "cx_page_redirect"

    private object T_URL {
       internal const val ORDER_EVAL_EDIT = "cxj://order/eval/edit"
    }

    init {
        Log.w(TAG, "init success")
        // This subscription is never disposed, so it stays active for as long as the object
        // exists.
        RxBus.toObservable(RxRouteEvent::class.java).subscribe(object : Consumer<RxRouteEvent> {
            override fun accept(routeEvent: RxRouteEvent) {
                CXLogUtil.d(TAG, "RxRouteEvent::subscribe:" + Thread.currentThread().name + "\n" + routeEvent)
                if (routeEvent.targetUrl == T_URL.ORDER_EVAL_EDIT) {
                    CXLogUtil.d(TAG, "target url: " + T_URL.ORDER_EVAL_EDIT)
                    // Only a route event for the evaluation edit address, with an activity, opens
                    // that page.
                    routeEvent.activity?.let { goToOrderEvalEdit(it, routeEvent.bundle) }
                }
            }
        })
    }


    internal fun goToOrderEvalEdit(activity: Activity, bundle: Bundle?) {
        CXLogUtil.d(TAG, "call goToOrderEvalEdit")
        // A missing bundle or missing "params" key both give an empty string.
        val params = bundle?.getString("params") ?: ""
        // Opens the page with request code 1.
        CxjOrderEvaluationEditFragment.goToForResult(activity, 1, params)
    }

}
