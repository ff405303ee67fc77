/*
 * Tab fragment base that holds back its first data load until its view exists and it is visible to
 * the user. onViewCreated sets isInit and onDestroyView clears both flags. onResume and
 * setUserVisibleHint both call isCanLoadData, which calls lazyLoad when visible and stopLoad when
 * hidden after a load. Lifecycle steps are logged under TAG in debug builds.
 */
package com.dravotix.cxj.library.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXLogUtil

abstract class CXJBaseTabFragment: CXJBaseFragment() {

    /**
     * Lazy, so pageName is read at first use; later changes to pageName do not change the tag.
     */
    val TAG by lazy { "cx_tab_fragment_$pageName" }

    /**
     * Only logs, and only in debug builds; isCanLoadData calls it when the fragment is hidden
     * after a load.
     */
    fun stopLoad() {
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter stopLoad()")
        }
    }

    /*等待加载 第一次加载*/
    abstract fun lazyLoad()

    /**
     * isInit is true between onViewCreated and onDestroyView; isLoad becomes true once lazyLoad
     * has run.
     */
    var isInit = false
    var isLoad = false

    /**
     * Example: setUserVisibleHint(true) before the view exists returns early because isInit is
     * false. The later onResume then finds isInit and the hint both true and calls lazyLoad.
     * isLoad is not checked first, so each call while visible runs lazyLoad again.
     */
    private fun isCanLoadData() {
        CXLogUtil.d(TAG, "call isCanLoadData()")
        if (!isInit) {
            return
        }

        CXLogUtil.d(TAG, "userVisibleHint=$userVisibleHint")
        if (userVisibleHint) {
            CXLogUtil.d(TAG, "call lazyLoad()")
            lazyLoad()
            isLoad = true
        } else {
            CXLogUtil.d(TAG, "isLoad=$isLoad")
            if (isLoad) {
                CXLogUtil.d(TAG, "call stopLoad()")
                stopLoad()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onCreate()")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onCreateView()")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onDestroy()")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onDestroyView()")
        }
        // Resetting both flags means a recreated view waits for onViewCreated again and loads anew
        // once visible.
        isInit = false
        isLoad = false
    }

    override fun onResume() {
        super.onResume()
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onResume()")
        }
        isCanLoadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter onViewCreated()")
        }
        isInit = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d(TAG, "enter setUserVisibleHint()")
        }
        isCanLoadData()
    }


}
