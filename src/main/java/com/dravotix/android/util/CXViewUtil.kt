package com.dravotix.android.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.TextView

object CXViewUtil {

    private const val DOUBLE_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    /** True when this call comes within 500 ms of the previous one (a second, repeated click). */
    @JvmStatic
    fun isDoubleClicked(): Boolean {
        val now = System.currentTimeMillis()
        val result = now - lastClickTime in 0 until DOUBLE_CLICK_INTERVAL
        lastClickTime = now
        return result
    }

    /** Clicks the list's item at [position], as a tap would. */
    @JvmStatic
    fun performItemClick(listView: AbsListView?, position: Int) {
        val adapter = listView?.adapter ?: return
        if (position < 0 || position >= adapter.count) return
        listView.performItemClick(listView.getChildAt(position - listView.firstVisiblePosition), position, adapter.getItemId(position))
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun isHaveWebView(activity: Activity?): Boolean = findView(activity?.window?.decorView) { it is WebView }

    @JvmStatic
    fun isHaveReactView(activity: Activity?): Boolean =
        findView(activity?.window?.decorView) { it.javaClass.name.startsWith("com.facebook.react.") }

    private fun findView(view: View?, match: (View) -> Boolean): Boolean = when {
        view == null -> false
        match(view) -> true
        view is ViewGroup -> (0 until view.childCount).any { findView(view.getChildAt(it), match) }
        else -> false
    }

    /** After layout, tells whether the text needs more than [maxLines] lines. */
    @JvmStatic
    fun checkOverLines(textView: TextView, maxLines: Int, callback: (Boolean) -> Unit) {
        textView.post {
            val layout = textView.layout
            callback(layout != null && (layout.lineCount > maxLines ||
                    (layout.lineCount == maxLines && layout.getEllipsisCount(maxLines - 1) > 0)))
        }
    }
}
