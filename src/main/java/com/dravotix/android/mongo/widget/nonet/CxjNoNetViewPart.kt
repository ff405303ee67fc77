/*
 * A RelativeLayout that inflates the no-network layout into itself and forwards clicks on its
 * reload text to one function supplied by the caller. That function is held in cb: addListener
 * replaces it, and onDestroy clears it so that later clicks do nothing.
 */
package com.dravotix.android.mongo.widget.nonet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil

class CxjNoNetViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "cx_" + CxjNoNetViewPart::class.java.simpleName

    private var cb: ((View) -> Unit)? = null

    init {

        // With attachToRoot set to true, the inflated views become children of this layout, so
        // findViewById below can find the reload button.
        LayoutInflater.from(context).inflate(R.layout.layout_no_net_display, this, true)

        (findViewById<TextView>(R.id.no_net_reload_btn_tv)).setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击重新加载数据按钮")
                // cb is read when the click happens, so a listener added after construction still
                // works. A null cb skips the call, and doClick only runs if ClickUtil accepts the
                // click.
                cb?.invoke(v)
            }
        })
    }


    fun addListener(fn: ((View) -> Unit)?) {
        cb = fn
    }

    fun onDestroy() {
        cb = null
    }

}
