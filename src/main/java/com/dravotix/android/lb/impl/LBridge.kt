/*
 * Implements Bridge over the LBView returned by the host provider: it supplies the view's Context,
 * parses invocation JSON into IvkModel objects, and sends results back to the page by evaluating
 * JavaScript posted through the view.
 */
package com.dravotix.android.lb.impl

import android.content.Context
import android.webkit.ValueCallback
import com.dravotix.android.hybrid.protocol.CRModel
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.Bridge
import com.dravotix.android.lb.LBView
import com.dravotix.android.lb.utils.LbTools
import java.io.Serializable
import java.lang.reflect.Type

class LBridge(internal val host: () -> LBView) : Bridge {

    override fun context(): Context {
        return host().context
    }

    override fun createIvkModel(json: String, typeofT: Type): IvkModel<out Serializable> {
        val readIds: IvkModel<out Serializable>? = IvkModel.with<Serializable>(json, typeofT)
        // A null from IvkModel.with becomes an empty IvkModel, so callers never get null.
        return readIds ?: IvkModel<Serializable>()
    }

    override fun refer2JS(model: CRModel<out Serializable>?) {
        // The model's string form is placed directly as the argument of window.lb.callByNative; a
        // null model becomes the literal null.
        host().post { host().evaluateJavascript("javascript:window.lb.callByNative($model)", object : ValueCallback<String> {
            override fun onReceiveValue(value: String) {
                LbTools.log(model.toString())
            }
        }) }
    }

}
