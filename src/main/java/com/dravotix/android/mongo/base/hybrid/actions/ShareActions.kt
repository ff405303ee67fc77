/*
 * Groups the three share actions, ShareAction, MenuShareMsg and ShareMsg, into one list that,
 * being a var, can be replaced.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import java.io.Serializable

object ShareActions {
    var ALL: List<LBProtocol.Action<out HybridModel<out Serializable>>> = listOf(ShareAction, MenuShareMsg, ShareMsg)
}
