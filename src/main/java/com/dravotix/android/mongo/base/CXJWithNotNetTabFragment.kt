/*
 * Gives tab fragments the same no-network handling: a shared floating bar appears at the top of
 * the activity content when connectivity drops and is dismissed when it returns, plus netRecovery
 * and netDisableed hooks. Registration with the receiver and bar singletons follows the view
 * lifecycle, from onViewCreated to onDestroyView. Each onNetChange logs, starts a delayed bar
 * update, then calls a hook.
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
import com.dravotix.cxj.library.base.CXJBaseTabFragment
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.android.util.CXLogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class CXJWithNotNetTabFragment : CXJBaseTabFragment(), NoNetFloatingBar.CallBack, NetBroadcastReceiver.CallBack {

    /**
     * The receiver singleton used as a callback list; it delivers onNetChange to this fragment
     * while registered.
     */
    var mBroadcastCallbackList: ICallbackList<NetBroadcastReceiver.CallBack>
    var mFloatingBarCallbackList: ICallbackList<NoNetFloatingBar.CallBack>

    companion object {

        // One bar for every instance of this class, reassigned in onStart; being resumed implies
        // onStart has run, so handleFloatingBar finds it set.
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

    /**
     * Unregistering before super.onDestroyView stops the singletons from calling back into this
     * fragment before its view is torn down.
     */
    override fun onDestroyView() {
        mBroadcastCallbackList.unregister(this)
        mFloatingBarCallbackList.unregister(this)
        super.onDestroyView()
    }

    // Shows or hides the floating bar after a short delay, only while resumed.
    private fun handleFloatingBar(isNetConnected: Boolean) {
        if (!isResumed) {
            return
        }
        // Single emission after 300 ms, observed on the main thread so the bar's views are touched
        // there; failures are logged by message.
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
            mNoNetFloatingBar.showAtLocation(
                    it, Gravity.TOP, 0, ViewUtil.dp2px(activity!!, 75))
        }
    }

    /**
     * Called synchronously from onNetChange on loss of connectivity, before the delayed bar
     * appears; subclasses override it, and the default only logs.
     */
    open fun netDisableed(){
        CXLogUtil.d(TAG,"网络不可用~")
    }

    open fun netRecovery() {
        CXLogUtil.d(TAG,"网络恢复~")
    }

}
