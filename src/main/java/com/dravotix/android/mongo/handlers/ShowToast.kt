/*
 * Shows a toast with the text from the hybrid "toast" call.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import java.io.Serializable

/**
 * 提示 toast
 */
class ShowToast : AbsAction<String, ShowToast.Param>() {

    override val name: String = "toast"

    override fun proceed(model: IvkModel<Param>) {
        // A missing param or text shows an empty toast rather than failing.
        val msg = model.param?.text ?: ""
        showToast(msg)
    }

    class Param(var text: String) : Serializable
}
