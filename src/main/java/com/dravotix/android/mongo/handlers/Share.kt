/*
 * URL-decodes the text fields of share descriptions in place before they are used. parseShareInfo
 * runs the matching decodeParam overload on the miniprogram, wx and wxtl entries, and null entries
 * are skipped.
 */
package com.dravotix.android.mongo.handlers

import android.net.Uri
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.module.share.MiniShareInfo
import com.dravotix.module.share.ShareInfo

fun decodeParam(hybridShareInfo: ShareInfo?) {
    hybridShareInfo?.let {
        if (it != null) {
            // If a decode throws, fields already assigned keep their decoded values and the rest
            // stay as they were.
            try {
                // The replacement runs after decoding, so the inserted "%23!" stays in
                // percent-encoded form in the final url.
                it.url = Uri.decode(it.url).replace("aaa", "%23!", false)
                it.title = Uri.decode(it.title)
                it.content = Uri.decode(it.content)
                it.imgUrl = Uri.decode(it.imgUrl)

            } catch (e: Exception) {
            }

        }
    }
}

/**
 *  解码处理
 */
fun parseShareInfo(model: IvkModel<Param>) {

    decodeParam(model.param?.miniprogram)
    decodeParam(model.param?.wx)
    decodeParam(model.param?.wxtl)
}


fun decodeParam(hybridShareInfo: MiniShareInfo?) {
    hybridShareInfo?.let {
        if (it != null) {
            try {

                it.path = Uri.decode(it.path)
                it.userName = Uri.decode(it.userName)
                it.webpageUrl = Uri.decode(it.webpageUrl)

            } catch (e: Exception) {
            }
        }

    }

}
