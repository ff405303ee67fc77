/*
 * Swaps in this library's own failure view for the network-exception state of a frame loading
 * layout. On reset it replaces the inherited loading, network-exception and no-data views with
 * fresh inflations and hides all three. It then wires the refresh listener to the retry_tv view
 * inside that failure view.
 */
package com.dravotix.cxj.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dravotix.android.widget.loading.CXFrameLoadingLayout
import com.dravotix.cxj.library.R

class CXJFrameLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CXFrameLoadingLayout(context, attrs, defStyleAttr) {

    /**
     * Old views are removed before the new ones are stored, so repeated resets keep one child per
     * state. The caller must choose which state to show afterwards, because every state ends
     * hidden.
     */
    override fun resetWithCustomViews(inflater: LayoutInflater, loadingLayoutId: Int, networkExceptionLayoutId: Int, nodataLayoutId: Int) {
        //加载失败layout使用自有的UI
        val cxj_widget_frameloading_failure = R.layout.cxj_widget_frameloading_failure
        this.removeView(mViewMaps[ViewType.LOADING])
        this.removeView(mViewMaps[ViewType.NETWORK_EXCEPTION])
        this.removeView(mViewMaps[ViewType.NODATA])
        // Inflating with a null root drops the XML root's layout params, so each view gets
        // explicit params when it is added below.
        mViewMaps[ViewType.LOADING] = inflater.inflate(loadingLayoutId, null)
        mViewMaps[ViewType.NETWORK_EXCEPTION] = inflater.inflate(cxj_widget_frameloading_failure, null)
        mViewMaps[ViewType.NODATA] = inflater.inflate(nodataLayoutId, null)
        // -1 is MATCH_PARENT, so each state view fills the frame and is centered.
        addView(mViewMaps[ViewType.LOADING], FrameLayout.LayoutParams(-1, -1, android.view.Gravity.CENTER))
        addView(mViewMaps[ViewType.NETWORK_EXCEPTION], FrameLayout.LayoutParams(-1, -1, android.view.Gravity.CENTER))
        addView(mViewMaps[ViewType.NODATA], FrameLayout.LayoutParams(-1, -1, android.view.Gravity.CENTER))
        hideAll()
    }

    /**
     * Call this after resetWithCustomViews, because a reset replaces the failure view and the
     * listener on the old view is lost. If there is no failure view or no retry_tv inside it, no
     * listener is set.
     */
    override fun setOnRefreshClickListener(listener: View.OnClickListener) {
        val ne = mViewMaps[ViewType.NETWORK_EXCEPTION]
        if (ne != null) {
            val btnRetry = ne.findViewById<View>(R.id.retry_tv)
            if (btnRetry != null)
                btnRetry.setOnClickListener { v -> listener.onClick(v) }
        }
    }
}
