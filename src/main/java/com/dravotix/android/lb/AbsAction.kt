/*
 * Base for one named native action: the view attaches it to a bridge, then execute stores each
 * matching call and runs proceed, and the subclass replies to the bridge through result.
 */
package com.dravotix.android.lb

import android.content.Context
import android.content.Intent
import com.dravotix.android.hybrid.protocol.CRModel
import com.dravotix.android.hybrid.protocol.IvkModel
import java.io.Serializable

abstract class AbsAction<R : Serializable, P : Serializable> {
    lateinit var mBridge: Bridge
        private set
    lateinit var mContext: Context
        private set
    /**
     * 接收到的参数模型
     */
    var mModel: IvkModel<P>? = null
        private set

    /**
     * [bridge] 通信桥
     */
    internal fun attach(bridge: Bridge) {
        this.mBridge = bridge
        this.mContext = bridge.context()
        onAttach()
    }

    open fun onAttach() {}

    /**
     * Action行为
     */
    internal fun execute(model: IvkModel<out Serializable>): Boolean {
        // Unchecked cast: the caller must pass a model whose param was parsed as this action's P.
        this.mModel = model as IvkModel<P>
        proceed(model)
        return true
    }

    /**
     * ***********************************************
     * 子类实现
     * ***********************************************
     */

    /**
     * 行为名
     */
    abstract val name: String

    /**
     * @param model 约定回调JS时携带过来的回调标识
     */
    abstract fun proceed(model: IvkModel<P>)

    open fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun onDetach() {}

    /****************************************
     * 结果回调
     */
    @JvmOverloads
    fun result(errorCode: String,
               message: String?,
               result: R?,
               callbackId: String = mModel?.callbackId ?: "") {
        // With no explicit callbackId, the one from the last executed model is used, or an empty
        // string before any call.
        result(CRModel(callbackId, CRModel.Result(errorCode , message , result)))
    }

    fun result(model: CRModel<R>?) {
        // Throws if attach has not run, since mBridge is lateinit and is set only there.
        this.mBridge.refer2JS(model)
    }
}
