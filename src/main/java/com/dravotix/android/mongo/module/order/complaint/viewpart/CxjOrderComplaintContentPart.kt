package com.dravotix.android.mongo.module.order.complaint.viewpart

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dravotix.android.mongo.R

/**
 * desc: 维修门店投诉内容输入模块; valid with at least MIN_LENGTH characters, counted as typed
 */
class CxjOrderComplaintContentPart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_LENGTH = 15
        const val MAX_LENGTH = 500
    }

    private val contentEt: EditText
    private val countTv: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_cxj_order_complaint_content, this, true)
        contentEt = findViewById(R.id.cxj_order_complaint_content_et)
        countTv = findViewById(R.id.cxj_order_complaint_content_count_tv)
        countTv.text = "0/$MAX_LENGTH"
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                countTv.text = "${s.length}/$MAX_LENGTH"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    fun isValid(): Boolean = getContent().length >= MIN_LENGTH

    fun getContent(): String = contentEt.text.toString().trim()
}
