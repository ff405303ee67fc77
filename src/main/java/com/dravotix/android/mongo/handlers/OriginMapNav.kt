/*
 * Handles the "callAppNavi" call: proceed copies the destination longitude, latitude and name from
 * Param into a MapInfo and shows a MapDialog. The dialog's close callback sends the answer, so the
 * result comes only after the user closes the dialog. A null Param answers FAILED at once with a
 * parameter-error message and shows no dialog.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.nav.MapDialog
import com.dravotix.android.mongo.module.nav.MapInfo

import java.io.Serializable

/**
 * 地图导航
 */
class OriginMapNav : AbsAction<String, OriginMapNav.Param>() {

    override val name: String = "callAppNavi"


    private fun showDialog(mapInfo: MapInfo) {
        val dialog = MapDialog(mContext, mapInfo, object : MapDialog.MapDialogCloseListener<Int> {
            override fun close(t: Int?) {
                this@OriginMapNav.log("close $t")
                // The closing value is sent as the result code in decimal string form, with empty
                // message and data; a null value throws because of the !! operator.
                result(t!!.toString(), "", "")
            }
        })
        dialog.show()
    }

    override fun proceed(model: IvkModel<Param>) {
        if (model.param != null) {
            val mapInfo = MapInfo()
            mapInfo.tolongitude = model.param?.destLongitude ?: ""
            mapInfo.tolatitude = model.param?.destLatitude ?: ""
            mapInfo.to = model.param?.destName ?: ""
            showDialog(mapInfo)
        } else {
            result(RCode.FAILED, "参数不正确", "参数不正确")
            return
        }
    }

    class Param(
            // 导航目的地的经度
            var destLongitude: String,
            // 导航目的地的纬度
            var destLatitude: String,
            // 导航目的地的名称
            var destName: String
    ) : Serializable
}
