/*
 * Every note and trace overload ends in the five-argument note. It lets an optional Context
 * rewrite the fields, logs them, and copies them with the stored referer into an NCMessage sent to
 * NCMediator.onEvent. When CXConfig's trace debug switch is on, the four fields also appear as a
 * toast. The referer is process-wide state set by save and cleared by restore, and it is attached
 * to every event in between.
 */
package com.dravotix.cxj.library.util

import android.view.Gravity

import com.dravotix.android.app.CXConfig
import com.dravotix.android.messagecollector.NCMediator
import com.dravotix.android.messagecollector.NCMessage
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.library.CXApplication

/**
 * 数据上报工具
 */
object CXTraceUtil {
    private val TAG = CXTraceUtil::class.java.simpleName
    private var mRefs: String? = null

    interface Context {
        /**
         * The result is read by index as category, page, action and value, so it needs at least
         * four entries. Extra entries are ignored.
         */
        fun decorate(category: String?, page: String?, action: String?, value: String?): Array<String?>
    }

    @JvmStatic
    @JvmOverloads
    fun note(context: Context?, action: String?, value: String? = null) {
        // Category and page start as null, so only the Context can supply them here.
        note(context, null, null, action, value)
    }

    @JvmStatic
    @JvmOverloads
    fun note(category: String?, page: String?, action: String?, value: String? = null) {
        note(null, category, page, action, value)
    }

    /** The name most callers report under; the same as note(category, page, action, value). */
    @JvmStatic
    @JvmOverloads
    fun trace(category: String?, page: String?, action: String?, value: String? = null) {
        note(null, category, page, action, value)
    }

    /**
     * 数据上报
     *
     * @param category 事件
     * @param page     页面
     * @param action   操作，点击事件名称
     * @param value    值，操作的内容信息
     */
    @JvmStatic
    @JvmOverloads
    fun note(context: Context?, category: String?, page: String?, action: String?, value: String? = null) {
        // Without a Context the four arguments pass through unchanged.
        var d = arrayOf(category, page, action, value)
        if (context != null) {
            d = context.decorate(category, page, action, value)
        }
        CXLogUtil.d(TAG, "category:" + d[0] + "\npage:" + d[1]
                + "\naction:" + d[2] + "\nvalue:" + d[3])
        val message = NCMessage()
        // mRefs is read without being cleared, so one saved referer tags every later event.
        message.refererPage = mRefs
        message.category = d[0]
        message.screenName = d[1]
        message.actionName = d[2]
        message.desc = d[3]
        NCMediator.onEvent(CXApplication.INSTANCE, message)
        // The event is already sent by this point, so the debug switch only controls the toast.
        if (!CXConfig.getENABLE_TRACE_DEBUG()) {
            return
        }
        val msg: String = StringBuilder().append("category:" + d[0] + "\npage:" + d[1] + "\naction:" + d[2] + "\nvalue:" + d[3]).toString()
        CXToastUtil.show(msg, gravity = Gravity.START, isCustom = false)
    }

    /**
     * save referer data
     *
     * @param refs referer data
     */
    @JvmStatic
    fun save(refs: String? = null) {
        // Calling save() with no argument clears the referer.
        mRefs = refs
    }

    /**
     * restore referer data, reset refs data null
     *
     * @return referer
     */
    @JvmStatic
    fun restore(): String? {
        val refs = mRefs
        // Clearing here means a second restore without a save in between returns null.
        mRefs = null
        return refs
    }
}
