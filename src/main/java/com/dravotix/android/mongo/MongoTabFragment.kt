/*
 * Gives tab fragments a shared reaction to network changes: a floating "no network" bar and two
 * hooks for subclasses. Each instance registers itself with the Receiver and NoNetFloatingBar
 * singleton callback lists when its view is created, and unregisters when the view is destroyed.
 * Network events arrive through onNetChange. If the fragment is resumed, the bar is shown or
 * dismissed after a 300 ms delay on the main thread. A click on the bar opens NoNetTipsActivity.
 */
package com.dravotix.android.mongo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.dravotix.android.mongo.component.nonet.NoNetFloatingBar
import com.dravotix.android.mongo.module.tip.NoNetTipsActivity
import com.dravotix.android.mongo.util.ICallbackList
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.library.base.CXJBaseTabFragment
import com.dravotix.cxj.library.utils.CXJRouter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class MongoTabFragment : CXJBaseTabFragment(), NoNetFloatingBar.CallBack, Receiver.CallBack {

    companion object {

        /**
         * This is shared by every instance and is reassigned in each onStart. handleFloatingBar
         * only runs while the fragment is resumed, so it is always set before use.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mNoNetFloatingBar: NoNetFloatingBar
    }

    var mBroadcastCallbackList: ICallbackList<Receiver.CallBack> = Receiver.getInstance()
    var mFloatingBarCallbackList: ICallbackList<NoNetFloatingBar.CallBack> = NoNetFloatingBar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mNoNetFloatingBar = NoNetFloatingBar.getInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration pairs with the unregister calls in onDestroyView, so callbacks only reach
        // fragments that still have a view.
        mBroadcastCallbackList.register(this)
        mFloatingBarCallbackList.register(this)
    }

    override fun onDestroyView() {
        mBroadcastCallbackList.unregister(this)
        mFloatingBarCallbackList.unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //网络改变
    override fun onNetChange(isNetConnected: Boolean) {
        CXLogUtil.d(TAG, if (isNetConnected) "网络打开" else "网络关闭")
        // The bar is handled first and the subclass hook is called second, synchronously. The bar
        // itself changes only after the delay.
        handleFloatingBar(isNetConnected)
        if (isNetConnected) {
            netRecovery()
        } else {
            netDisableed()
        }
    }

    /**
     * 根据网络状态处理浮动PopupWindow
     */
    private fun handleFloatingBar(isNetConnected: Boolean) {
        // Events that arrive while the fragment is not resumed leave the bar as it is.
        if (!isResumed) {
            return
        }
        //300 毫秒后执行
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isNetConnected) {
                        showNoNetFloatingBar()
                    } else {
                        mNoNetFloatingBar.dismiss()
                    }
                }, {
                    // A timer failure is only logged, and the bar keeps its current state.
                    CXLogUtil.e(TAG, it.localizedMessage)
                })
    }

    /**
     * 显示没有网络的浮动PopupWindow
     */
    private fun showNoNetFloatingBar() {
        val contentView = ViewUtil.getContentView(activity!!)
        // If no content view is found, the bar is not shown.
        if (contentView != null) {
            // Anchors the bar to the top of the content view, 75 dp down from the top edge.
            mNoNetFloatingBar.showAtLocation(contentView, Gravity.TOP, 0, ViewUtil.dp2px(activity!!, 75))
        }
    }

    /**
     * 子类实现: 网络不可用
     */
    open fun netDisableed() {
        CXLogUtil.d(TAG, "网络不可用~")
    }

    /**
     * 子类实现: 网络恢复
     */
    open fun netRecovery() {
        CXLogUtil.d(TAG, "网络恢复~")
    }

    //=========================================      NoNetFlatingBar.CallBack     =========================================
    /**
     * 无网络悬浮条点击回调
     */
    override fun onFloatingBarClick(floatingBar: View?) {
        // Clicks are ignored unless the fragment is resumed. The navigation passes an empty
        // parameter map.
        if (!isResumed) {
            return
        }
        CXJRouter.xNext(activity, NoNetTipsActivity::class.java, HashMap<String, Any>(), Int.MIN_VALUE)
    }
}
