/*
 * Shows or dismisses a shared floating bar at the top of the activity content when connectivity
 * changes, and calls overridable hooks. The fragment registers with the receiver and floating-bar
 * singletons in onViewCreated and unregisters in onDestroyView, so callbacks arrive only while a
 * view exists. onNetChange calls the hook at once, while the bar update follows after a delay.
 */
package com.dravotix.android.mongo.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.dravotix.android.mongo.base.nonet.callback.ICallbackList
import com.dravotix.android.mongo.base.nonet.receiver.NetBroadcastReceiver
import com.dravotix.android.mongo.base.nonet.ui.NoNetFloatingBar
import com.dravotix.android.mongo.base.nonet.ui.NoNetTipsActivity
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.android.util.CXLogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class CXJWithNotNetFragment : CXJBaseFragment(), NoNetFloatingBar.CallBack, NetBroadcastReceiver.CallBack {

    var mBroadcastCallbackList: ICallbackList<NetBroadcastReceiver.CallBack>
    var mFloatingBarCallbackList: ICallbackList<NoNetFloatingBar.CallBack>

    companion object {
        const val TAG = "CXJWithNotNetFragment"

        // Shared by all instances and refreshed in onStart; handleFloatingBar reads it only when
        // resumed, which comes after onStart, so it is set by then.
        @SuppressLint("StaticFieldLeak")
        lateinit var mNoNetFloatingBar: NoNetFloatingBar
    }

    init {
        mBroadcastCallbackList = NetBroadcastReceiver.getInstance()
        mFloatingBarCallbackList = NoNetFloatingBar.getInstance()
    }


    override fun onFloatingBarClick(floatingBar: View?) {
        CXJRouter.xNext(activity, NoNetTipsActivity::class.java, HashMap<String, Any>(), Int.MIN_VALUE)
    }

    override fun onNetChange(isNetConnected: Boolean) {
        CXLogUtil.d(TAG, if (isNetConnected) "网络打开" else "网络关闭")
        // The bar change is delayed 300 ms, so the hook below runs before the bar appears or
        // disappears.
        handleFloatingBar(isNetConnected)
        if (isNetConnected) {
            netRecovery()
        } else {
            netDisableed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mNoNetFloatingBar = NoNetFloatingBar.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBroadcastCallbackList.register(this)
        mFloatingBarCallbackList.register(this)
    }

    override fun onDestroyView() {
        mBroadcastCallbackList.unregister(this)
        mFloatingBarCallbackList.unregister(this)
        super.onDestroyView()
    }

    // Shows or hides the floating bar after a short delay, only while resumed.
    private fun handleFloatingBar(isNetConnected: Boolean) {
        // A change that arrives while not resumed is dropped, not queued, so the bar keeps its old
        // state until the next change.
        if (!isResumed) {
            return
        }
        // Fires once after 300 ms; the show or dismiss step is delivered on the main thread, and
        // errors are only logged.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isNetConnected) {
                        showNoNetFloatingBar()
                    } else {
                        mNoNetFloatingBar.dismiss()
                    }
                }) { throwable -> CXLogUtil.e(TAG, throwable.localizedMessage) }
    }

    private fun showNoNetFloatingBar() {
        val contentView = ViewUtil.getContentView(activity!!)
        contentView?.let {
            // Placed at the top of the content view, with x offset 0 and a y offset of 75
            // converted by ViewUtil.dp2px; a null content view shows nothing.
            mNoNetFloatingBar.showAtLocation(
                    it, Gravity.TOP, 0, ViewUtil.dp2px(activity!!, 75))
        }
    }

    open fun netDisableed(){
        CXLogUtil.d(TAG,"网络不可用~")
    }

    open fun netRecovery() {
        CXLogUtil.d(TAG,"网络恢复~")
    }

}
