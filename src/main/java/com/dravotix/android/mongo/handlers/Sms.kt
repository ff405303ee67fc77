package com.dravotix.android.mongo.handlers

import android.content.Intent
import android.net.Uri
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import java.io.Serializable
import java.net.URLDecoder

/**
 * 发短信: {name:'sms', param:{text:'短信内容', tel:'18400000000'}}; opens the SMS app with the text filled in.
 */
class Sms : AbsAction<String, Sms.Param>() {
    override val name: String
        get() = "sms"

    override fun proceed(model: IvkModel<Param>) {
        val param = model.param ?: Param("", "")
        val content = try {
            URLDecoder.decode(param.text, "UTF-8")
        } catch (e: Exception) {
            param.text
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + param.tel.trim()))
        intent.putExtra("sms_body", content)
        mContext.startActivity(intent)
        result(RCode.SUCCESS, "成功", "成功")
    }

    class Param(var text: String, var tel: String) : Serializable
}
