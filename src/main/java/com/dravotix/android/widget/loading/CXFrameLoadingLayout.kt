package com.dravotix.android.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Frame that lays a loading, a network-failure and a no-data view over its content and shows one of them at a time.
 */
open class CXFrameLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewType { LOADING, NETWORK_EXCEPTION, NODATA }

    protected val mViewMaps = HashMap<ViewType, View?>()

    open fun resetWithCustomViews(inflater: LayoutInflater, loadingLayoutId: Int, networkExceptionLayoutId: Int, nodataLayoutId: Int) {
        ViewType.values().forEach { removeView(mViewMaps[it]) }
        mViewMaps[ViewType.LOADING] = inflater.inflate(loadingLayoutId, null)
        mViewMaps[ViewType.NETWORK_EXCEPTION] = inflater.inflate(networkExceptionLayoutId, null)
        mViewMaps[ViewType.NODATA] = inflater.inflate(nodataLayoutId, null)
        ViewType.values().forEach { addView(mViewMaps[it], LayoutParams(-1, -1, Gravity.CENTER)) }
        hideAll()
    }

    open fun setOnRefreshClickListener(listener: View.OnClickListener) {
        mViewMaps[ViewType.NETWORK_EXCEPTION]?.setOnClickListener(listener)
    }

    fun showView(type: ViewType) {
        hideAll()
        mViewMaps[type]?.visibility = View.VISIBLE
    }

    fun hideAll() {
        mViewMaps.values.forEach { it?.visibility = View.GONE }
    }
}
