/*
 * Handler named "getHeader" that always succeeds and returns a newly built UserAgent.latest
 * snapshot.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.component.wsh.UserAgent

import java.io.Serializable

class Auth : AbsAction<UserAgent, Serializable>() {

    override val name = "getHeader"

    override fun proceed(model: IvkModel<Serializable>) {
        result(RCode.SUCCESS, "获取用户请求头成功", UserAgent.latest)
    }
}
