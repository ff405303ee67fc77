/*
 * Receives broadcasts, logs their action and extras, and collapses the status bar. It then
 * republishes the intent's extras as a CXBroadcastEvent on RxBus.
 */
package com.dravotix.library.widget.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.rx.RxBus

/**
 * 全局广播接收器, 将收到的广播转发为 CXBroadcastEvent
 */
class CXBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "com.dravotix.intent.action.global"
        val TAG = CXBroadcastReceiver::class.java.name
    }

    override fun onReceive(context: Context, intent: Intent) {
        CXLogUtil.d(TAG, "action:" + intent.getAction() + ", bundle:" + intent.getExtras())
        //关闭通知栏
        CXSystemUtil.collapseStatusBar()
        // The extras may be null when the intent carries none, and the event then wraps null.
        RxBus.post(CXBroadcastEvent(intent.getExtras()))
    }

}
