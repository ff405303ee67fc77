/*
 * Reports this screen's visibility to NCMediator: resume sends a page start and an activity
 * resume, and pause sends the matching page stop and pause.
 */
package com.dravotix.cxj.library.base

import com.dravotix.android.app.CXBaseActivity
import com.dravotix.android.messagecollector.NCMediator

/**
 * 基础Activity
 */
open class CXJBaseActivity : CXBaseActivity(){

    open var pageName: String? = null

    /**
     * Sets the reported name to the runtime subclass's simple name. A subclass that overrides
     * pageName with its own initializer ends up with its own value, since that initializer runs
     * after this block.
     */
    init {
        pageName = javaClass.simpleName
    }

    override fun onPause() {
        super.onPause()
        NCMediator.onPageStop(pageName)
        NCMediator.onPasue(this)
    }

    override fun onResume() {
        super.onResume()
        NCMediator.onPageStart(pageName)
        NCMediator.onResume(this)
    }

}
