/*
 * Shows a native alert dialog described by the hybrid "dialog" call and reports which button the
 * user pressed. Each button's click listener sends its own result, so the call is answered only
 * when a button is tapped.
 */
package com.dravotix.android.mongo.handlers

import android.app.AlertDialog
import android.content.DialogInterface
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import java.io.Serializable
import java.util.Collections

class ShowDialog : AbsAction<String, ShowDialog.Param>() {

    override val name: String = "dialog"

    override fun proceed(model: IvkModel<Param>) {
        log("showDialog ${model}")
        // A missing param gives a dialog with an empty title, empty text and no buttons.
        val p = model.param ?: Param("", "", Collections.emptyList())

        val builder = AlertDialog.Builder(mContext).setTitle(p.title).setMessage(p.text)
        // Each map may set ok, cancel and neglect; a later map that names the same kind replaces
        // the earlier button, e.g. [{"ok":"Yes"},{"ok":"Sure"}] shows only "Sure".
        p.btnArray.forEach {
            if (it["ok"] != null) {
                // Labels are cast to String, so a non-string value throws.
                builder.setPositiveButton(it["ok"] as String, DialogInterface.OnClickListener { dialog, which ->
                    result(RCode.SUCCESS, "确认", "成功")
                })
            }
            if (it["cancel"] != null) {
                builder.setNegativeButton(it["cancel"] as String, DialogInterface.OnClickListener { dialog, which ->
                    result(RCode.CANCEL, "取消", "取消")
                })

            }

            if (it["neglect"] != null) {
                builder.setNeutralButton(it["neglect"] as String, DialogInterface.OnClickListener { dialog, which ->
                    result(RCode.CANCEL, "怱略", "怱略")
                })

            }
        }

        builder.show()
    }

    class Param(var title: String, var text: String, var btnArray: List<Map<String, Any>>) : Serializable
}
