/*
 * Shows or hides the loading indicator for the hybrid "loading" call, driven by the open field.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import java.io.Serializable

/**
 * 显示加载 "loading"
 */
class ShowProgress : AbsAction<String, ShowProgress.Param>() {

    override val name: String = "loading"

    override fun proceed(model: IvkModel<Param>) {
        val p = model.param
        // Only text that toBoolean accepts as true, such as "true" or "TRUE", opens it; "1", a
        // null open or a missing param all hide it.
        val op = p?.open != null && p.open.toBoolean()
        showProgress(op)
    }

    class Param(var open: String, var text: String) : Serializable
}
