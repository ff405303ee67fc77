/*
 * Hosts the settings screen: an otherwise empty activity that, on first creation only, reads a map
 * from its intent and adds a CXSettingFragment carrying that map's "param" string.
 */
package com.dravotix.android.mongo.module.mine.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.library.base.CXJBaseActivity

class CXSettingActivity : CXJBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))

        // Skipped on recreation, because the fragment manager restores the fragment added the
        // first time; with no extra under the class's simple name, no fragment is added.
        if (savedInstanceState == null) intent.getSerializableExtra(CXSettingActivity::class.java.simpleName)?.let { object_params ->
            val params = object_params as HashMap<*, *>

            val fragment = CXSettingFragment().apply { arguments = Bundle() }
            val param = params["param"] as String? ?: ""
            CXLogUtil.d(TAG, param)
            fragment.arguments?.putString("param", param)
            val tran = supportFragmentManager.beginTransaction()
            tran.add(android.R.id.content, fragment, fragment.javaClass.name)
            tran.commitAllowingStateLoss()
        }

    }
    companion object {
        private val TAG = "cx_mine_${CXSettingActivity::class.java.simpleName}"
    }
}
