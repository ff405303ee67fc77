/*
 * Gathers every hybrid action into one list: grouped registries contribute their ALL lists and
 * single action objects are added directly, in a fixed order from UI actions to HeaderInfoAction.
 */
package com.dravotix.android.mongo.base.hybrid

import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.actions.AliPayAction
import com.dravotix.android.mongo.base.hybrid.actions.AppInfoAction
import com.dravotix.android.mongo.base.hybrid.actions.CarActions
import com.dravotix.android.mongo.base.hybrid.actions.CheckoutCounterAction
import com.dravotix.android.mongo.base.hybrid.actions.HeaderInfoAction
import com.dravotix.android.mongo.base.hybrid.actions.KefuAction
import com.dravotix.android.mongo.base.hybrid.actions.MapActions
import com.dravotix.android.mongo.base.hybrid.actions.MenuActions
import com.dravotix.android.mongo.base.hybrid.actions.QrCodeActions
import com.dravotix.android.mongo.base.hybrid.actions.RedirectAction
import com.dravotix.android.mongo.base.hybrid.actions.ShareActions
import com.dravotix.android.mongo.base.hybrid.actions.SystemActions
import com.dravotix.android.mongo.base.hybrid.actions.UIActions
import com.dravotix.android.mongo.base.hybrid.actions.UploadImageAction
import com.dravotix.android.mongo.base.hybrid.actions.UserInfoAction
import com.dravotix.android.mongo.base.hybrid.actions.WebViewActions

import java.io.Serializable

object LbActions {
    /**
     * Built by lazy on first read, and the same list is returned after that; the out-projected
     * element type lets actions whose models carry different Serializable params share one list.
     */
    val ALL: List<LBProtocol.Action<out HybridModel<out Serializable>>> by lazy {
        // An ArrayList is filled step by step so groups and single actions can be mixed; nothing
        // removes duplicates, so an action placed in two groups would appear twice.
        val list = ArrayList<LBProtocol.Action<out HybridModel<out Serializable>>>()
        list.addAll(UIActions.ALL)
        list.addAll(SystemActions.ALL)
        list.addAll(QrCodeActions.ALL)
        list.add(AliPayAction)
        list.add(AppInfoAction)
        list.addAll(CarActions.ALL)
        list.add(CheckoutCounterAction)
        list.addAll(MapActions.ALL)
        list.addAll(MenuActions.ALL)
        list.add(RedirectAction)
        list.addAll(ShareActions.ALL)
        list.add(UploadImageAction)
        list.add(UserInfoAction)
        list.addAll(WebViewActions.ALL)
        list.add(KefuAction)
        list.add(HeaderInfoAction)
        list
    }
}
