/*
 * Colours a clickable text span with the login highlight colour and forwards taps to the supplied
 * listener.
 */
package com.dravotix.android.mongo.widget.textview

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dravotix.android.mongo.R
import com.dravotix.cxj.library.CXApplication

class HintClickableSpan(val mListener: View.OnClickListener) : ClickableSpan() {

    override fun onClick(v: View) {
        mListener.onClick(v)
    }

    override fun updateDrawState(tp: TextPaint) {
        // Because super is not called, no underline is drawn.
        tp.color = CXApplication.INSTANCE.resources.getColor(R.color.login_high_light_txt)
    }
}
