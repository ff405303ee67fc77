/*
 * Builds the dialog that lists original parts, and returns it without showing it. It first
 * rewrites the caller's list in place, then picks the tip text from the result. It wires the list
 * into CarMaintainBookDialogAdapter and makes the close icon record a trace event before
 * dismissing. Finally it sets the window width.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel

import java.util.ArrayList

/**
 * 保养手册的 查看原厂配件的dialog
 **/
object CarMaintainBookDialogManager {

    /**
     * 创建 dialog
     * @param context Context
     * @param carPartsList ArrayList<CarPartsModel> 配件列表
     * @return Dialog
     */
    fun createDialog(context: Context?, carPartsList:ArrayList<CarPartsModel>): Dialog{
        val dialog=Dialog(context,R.style.Dialog)
        val view=LayoutInflater.from(context).inflate(R.layout.dialog_car_maintain_book,null,false)
        val tip_tv=view.findViewById<View>(R.id.tip_tv) as TextView
        // An empty list gets one placeholder row flagged isEmpty, so the caller's list grows from
        // size 0 to 1.
        if (carPartsList.isEmpty()){
            val model=CarPartsModel()
            model.name="--"
            model.specification="--"
            model.amount="--"
            model.isEmpty=true
            carPartsList.add(model)
        }else{
            // TextUtils.isEmpty is true for null and "", so any blank field on the caller's
            // objects becomes "--".
            carPartsList.forEach {
                if (TextUtils.isEmpty(it.name))
                    it.name="--"
                if (TextUtils.isEmpty(it.specification))
                    it.specification="--"
                if (TextUtils.isEmpty(it.amount))
                    it.amount="--"
            }
        }
        // After the step above the list is never empty, so the second tip shows only for a single
        // row flagged isEmpty. For example, one real part with isEmpty false gets the first tip.
        if (carPartsList.isNotEmpty() && (carPartsList.size!=1 || !carPartsList[0].isEmpty))
            tip_tv.text="此数据仅供参考，请以原厂保养手册为准"
        else
            tip_tv.text="抱歉！您的车型暂未匹配到原厂配件参数"
        val recycler_view=view.findViewById<View>(R.id.recycler_view) as RecyclerView
        recycler_view.adapter=CarMaintainBookDialogAdapter(context, carPartsList)
        val close_iv=view.findViewById<View>(R.id.close_iv)
        close_iv.setOnClickListener {
            CXTraceUtil.note(TraceContext.instance(), "我的爱车",
                    "a_我的爱车_保养手册", "car_maintenance_manual_original_accessory_info_box_click", null)
            dialog.dismiss()}
        dialog.setContentView(view)
        val window=dialog.window
        // The width is screen width minus 50dp. For example, a 1080px screen at 3x density gives
        // 1080 - 150 = 930px.
        window.attributes.width=(CXSystemUtil.getScreenWidth()-CXSystemUtil.getPxFromDp(50.0f)).toInt()
        return dialog
    }
}
