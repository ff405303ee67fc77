/*
 * Holds the route-type codes and, on first use of the object, subscribes to every RxRouteEvent on
 * RxBus. The handler logs each event with the current thread name and logs the order evaluation
 * URL a second time.
 */
package com.dravotix.android.mongo.route

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.util.rx.RxRouteEvent

import io.reactivex.functions.Consumer

object CxjRouterManager {

    const val TAG = "cx_page_redirect"

    const val TO_NATIVE = "1"

    const val TO_H5 = "0"

    const val TO_RN = "2"

    init {
        // The returned Disposable is not kept, so nothing here ever unsubscribes.
        RxBus.toObservable(RxRouteEvent::class.java).subscribe(Consumer { rxRouteEvent ->
            CXLogUtil.d(TAG, "RxRouteEvent::subscribe:${Thread.currentThread().name}\n${rxRouteEvent}")
            when (rxRouteEvent.targetUrl) {
                T_URL.ORDER_EVAL_EDIT -> {
                    CXLogUtil.d(TAG, "target url: ${T_URL.ORDER_EVAL_EDIT}")
                }
            }
        })
    }

    object T_URL {
        /**
         * 订单评价
         */
        const val ORDER_EVAL_EDIT = "cxj://order/eval/edit"
    }
}
