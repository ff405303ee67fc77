/*
 * Posts a LogoutEvent on RxBus and replies SUCCESS straight after posting, whatever listeners do
 * with the event.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.event.LogoutEvent
import com.dravotix.android.util.rx.RxBus
import java.io.Serializable

@AnaNote
class Logout : AbsAction<String, Serializable>() {
    override val name: String = "cxjapp.logout"
    override fun proceed(model: IvkModel<Serializable>) {
        RxBus.post(LogoutEvent())
        result(RCode.SUCCESS, "成功", "")
    }

}
