package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.cxj.library.util.CXTraceUtil
import java.io.Serializable

/**
 * 埋点: {name:'cxjapp.trace', param:{category, page, action, value}}; fields left out take the defaults that
 * TraceContext holds for the action.
 */
class Trace : AbsAction<String, Trace.Param>() {
    override val name: String
        get() = "cxjapp.trace"

    override fun proceed(model: IvkModel<Param>) {
        val param = model.param
        if (param?.action.isNullOrEmpty()) {
            result(RCode.FAILED, "缺少action", null)
            return
        }
        CXTraceUtil.note(TraceContext.instance(), param!!.category, param.page, param.action, param.value)
        result(RCode.SUCCESS, "成功", "成功")
    }

    class Param(var category: String? = null, var page: String? = null, var action: String? = null,
                var value: String? = null) : Serializable
}
