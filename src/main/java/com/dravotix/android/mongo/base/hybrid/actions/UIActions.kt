/*
 * Defines three UI actions that JavaScript in a WebView can call by name: a toast, a loading
 * indicator and a native dialog. Each action reads its typed Param from the HybridModel, drives
 * native UI through the shared extension helpers, and reports an outcome back to JavaScript with
 * callback2JS. ALL collects them so they can be registered together as one list.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.AlertDialog
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.android.mongo.base.hybrid.extension.showProgress
import com.dravotix.android.mongo.base.hybrid.extension.showToast
import java.io.Serializable

object UIActions {
    val ALL = listOf<LBProtocol.Action<out HybridModel<out Serializable>>>(
            ShowToast,
            ShowProgress,
            ShowDialog
    )

    object ShowToast : LBProtocol.Action<HybridModel<ShowToast.Param>>() {
        class Param(var text: String) : Serializable

        override val name: String = "toast"
        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            // A missing param shows an empty toast rather than failing, so this action always
            // reports SUCCESS.
            val text = model.param?.text ?: ""
            showToast(text)
            callback2JS(CallbackState.SUCCESS, "确认", "成功")
        }
    }

    object ShowProgress : LBProtocol.Action<HybridModel<ShowProgress.Param>>() {
        class Param(var open: String, var text: String) : Serializable

        override val name: String = "loading"
        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            // String.toBoolean() is true only for "true" in any letter case, so "TRUE" opens the
            // loader, while "1", "yes", a null open or a null param all close it and report
            // CANCEL.
            val show = model.param?.open?.toBoolean()
            showProgress(show == true)
            if (show == true) {
                callback2JS(CallbackState.SUCCESS, "加载Loading框成功", "加载Loading框成功")
            } else {
                callback2JS(CallbackState.CANCEL, "关闭Loading框成功", "关闭Loading框成功")
            }
        }

    }

    object ShowDialog : LBProtocol.Action<HybridModel<ShowDialog.Param>>() {
        class Param(var title: String, var text: String, var btnArray: List<Map<String, Any>>) : Serializable

        override val name: String = "dialog"

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            log("showDialog $model")
            // A null param still shows a dialog, with empty title and text and no buttons.
            val param = model.param ?: Param("", "", listOf())
            val dialogBuilder = AlertDialog.Builder(webView.context)
                    .setTitle(param.title)
                      .setMessage(param.text)

            // Each map may carry ok, cancel or neglect keys. The builder keeps one button per
            // slot, so a later map with the same key replaces the earlier label and handler.
            // Values must be Strings or the cast throws.
            for (map in param.btnArray) {
                if (map.get("ok") != null) {
                    dialogBuilder.setPositiveButton(map.get("ok") as String) { _, _ ->
                        callback2JS(CallbackState.SUCCESS, "确认", "成功")
                    }
                }
                if (map.get("cancel") != null) {
                    dialogBuilder.setNegativeButton(map.get("cancel") as String) { _, _ ->
                        callback2JS(CallbackState.CANCEL, "取消", "取消")
                    }
                }
                if (map.get("neglect") != null) {
                    dialogBuilder.setNeutralButton(map.get("neglect") as String) { _, _ ->
                        callback2JS(CallbackState.CANCEL, "怱略", "怱略")
                    }
                }
            }
            // Only button clicks send a callback; closing the dialog any other way reports nothing
            // to JavaScript.
            dialogBuilder.show()
        }
    }
}
