/*
 * Starts an ACTION_SEND intent filled with the recipients, CC list, subject and body from the
 * page's Param. It replies SUCCESS right after startActivity returns and does not wait for any
 * mail to be sent.
 */
package com.dravotix.android.mongo.handlers

import android.content.Intent

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction

import java.io.Serializable
import java.util.Collections

class Email : AbsAction<String, Email.Param>() {
    override val name: String
        get() = "email"

    override fun proceed(model: IvkModel<Param>) {
        // A missing param falls back to empty lists and empty strings, so the intent still
        // launches with blank fields.
        val subject = model.param ?: Param(Collections.emptyList(), Collections.emptyList(), "", "")

        val sendIntent2 = Intent(Intent.ACTION_SEND).setType("*/*")
        // The title field becomes the mail subject and the text field the body.
        sendIntent2
                .putExtra(Intent.EXTRA_EMAIL, subject.receiver.toTypedArray())
                .putExtra(Intent.EXTRA_CC, subject.cc.toTypedArray())


                .putExtra(Intent.EXTRA_SUBJECT, subject.title)
                .putExtra(Intent.EXTRA_TEXT, subject.text)
        mContext!!.startActivity(sendIntent2)

        result(RCode.SUCCESS, "成功", "成功")
    }

    class Param(var receiver: List<String>, var cc: List<String>, var text: String, var title: String) : Serializable
}
