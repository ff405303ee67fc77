/*
 * A click-listener base class. It runs the subclass's doClick only when isValidClick accepts the
 * click, and after that it records a trace note under the action name given at construction.
 */
package com.dravotix.android.mongo.widget.onclicklistener

import android.content.Context
import android.view.View
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.util.ClickUtil
import com.dravotix.cxj.library.util.CXTraceUtil

abstract class CxjPreCheckOnClickListener @JvmOverloads constructor(dcAction: String = "") : View.OnClickListener {

    /**
     * 为空的时候不进行数据收集操作
     */
    private var mDcAction: String = ""

    init {
        mDcAction = dcAction
    }

    /**
     * The context argument is ignored here, and subclasses may override this check.
     */
    open fun isValidClick(context: Context) = ClickUtil.isValidateClick

    open fun onDataCollect(v: View) {
        if (mDcAction.isBlank()) {
            return
        }
        CXTraceUtil.note(TraceContext.instance(), mDcAction)
    }

    override fun onClick(v: View) {
        val context = v.context
        if (isValidClick(context)) {
            doClick(v)
        }
        // This runs even for a rejected click, so a filtered click is still noted whenever
        // mDcAction is not blank.
        onDataCollect(v)
    }

    abstract fun doClick(v: View)
}
