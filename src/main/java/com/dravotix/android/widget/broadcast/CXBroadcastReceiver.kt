/*
 * Handles each received broadcast by logging its action and extras, calling collapseStatusBar, and
 * then posting the extras to RxBus as a CXBroadcastEvent.
 */
package com.dravotix.android.widget.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.rx.RxBus

class CXBroadcastReceiver : BroadcastReceiver() {

    companion object {

        const val ACTION = "com.dravotix.intent.action.global"

        private val TAG = CXBroadcastReceiver::class.java.name
    }

    override fun onReceive(context: Context, intent: Intent) {
        CXLogUtil.d(TAG, "action:${intent.action}, bundle:${intent.extras}")
        CXSystemUtil.collapseStatusBar()
        // The extras may be null, so subscribers must handle a null bundle.
        RxBus.post(CXBroadcastEvent(intent.extras))
    }

}
