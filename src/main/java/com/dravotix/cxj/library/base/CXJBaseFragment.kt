/*
 * Tells NCMediator the fragment's page has started when it resumes and stopped when it pauses.
 * Unlike the activity base, it makes no separate resume or pause call.
 */
package com.dravotix.cxj.library.base

import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.messagecollector.NCMediator

/**
 * 基础Fragment
 */
open class CXJBaseFragment : CXBaseFragment() {
    var pageName: String? = null

    init {
        // javaClass is the runtime subclass, so each fragment reports under its own simple class
        // name.
        pageName = javaClass.simpleName
    }

    override fun onPause() {
        super.onPause()
        NCMediator.onPageStop(pageName)
    }

    override fun onResume() {
        super.onResume()
        NCMediator.onPageStart(pageName)
    }
}
