/*
 * Base fragment that forwards network connectivity changes to overridable hooks. It registers with
 * the callback list from Receiver.getInstance() once its view is created and unregisters when the
 * view is destroyed. Each onNetChange is then mapped to netRecovery or netDisableed.
 */
package com.dravotix.android.mongo

import android.os.Bundle
import android.view.View
import com.dravotix.android.mongo.util.ICallbackList
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.library.base.CXJBaseFragment

open class MongoFragment : CXJBaseFragment(), Receiver.CallBack {

    companion object {
        const val TAG = "MongoFragment"
    }
    //监听网络变化的广播接收器对象
    private val mBroadcastCallbackList: ICallbackList<Receiver.CallBack> = Receiver.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * 网络不可用，子类实现具体的方法
     */
    open fun netDisableed() {
        CXLogUtil.d(TAG, "网络不可用~")
    }

    /**
     * 网络恢复，子类实现具体的方法
     */
    open fun netRecovery() {
        CXLogUtil.d(TAG, "网络恢复~")
    }

    override fun onDestroyView() {
        mBroadcastCallbackList.unregister(this)
        super.onDestroyView()
    }

    override fun onNetChange(isNetConnected: Boolean) {
        CXLogUtil.d(TAG, if (isNetConnected) "网络打开" else "网络关闭")
        // A connected state calls netRecovery and a disconnected one calls netDisableed; the base
        // versions of both only log.
        if (isNetConnected) {
            netRecovery()
        } else {
            netDisableed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is paired with the unregister in onDestroyView, so callbacks arrive only while a
        // view exists.
        mBroadcastCallbackList.register(this)

    }

}
