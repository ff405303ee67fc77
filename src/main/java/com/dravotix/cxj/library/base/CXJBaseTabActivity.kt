/*
 * Tab activity base that reports page start and stop, plus resume and pause, to NCMediator under
 * pageName, but only while devicePermissionGranted is true.
 */
package com.dravotix.cxj.library.base

import com.dravotix.android.app.CXBaseTabActivity
import com.dravotix.android.messagecollector.NCMediator

abstract class CXJBaseTabActivity: CXBaseTabActivity() {

    /**
     * Defaults to this base class's simple name, so subclasses that leave it unset all report
     * under the same name.
     */
    var pageName: String? = CXJBaseTabActivity::class.java.simpleName
    var devicePermissionGranted = true

    override fun onPause() {
        super.onPause()
        if (devicePermissionGranted) {
            NCMediator.onPageStop(pageName)
            NCMediator.onPasue(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (devicePermissionGranted) {
            NCMediator.onPageStart(pageName)
            NCMediator.onResume(this)
        }
    }

}
