/*
 * Hosts the order complaint screen: on first creation it copies the "param" string from a
 * serialized map in the launching intent into a new CxjOrderComplaintFragment, then adds that
 * fragment over the content area.
 */
package com.dravotix.android.mongo.module.order.complaint

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.dravotix.cxj.library.base.CXJBaseActivity
import com.dravotix.android.util.CXLogUtil

import java.io.Serializable

class CxjOrderComplaintActivity : CXJBaseActivity() {

    companion object {
        var TAG: String = "cx_order_CxjOrderComplaintActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableSwipeBack = false
        super.onCreate(savedInstanceState)

        setContentView(FrameLayout(this))

        // Skipped when restoring saved state, so a recreated activity adds no second fragment. If
        // the intent has no extra under this class's simple name, nothing is added.
        if (savedInstanceState == null) intent.getSerializableExtra(CxjOrderComplaintActivity::class.java.simpleName)?.let {
            val map = it as HashMap<String, Serializable>
            val fragment: Fragment = CxjOrderComplaintFragment()
            fragment.arguments = Bundle()
            // A missing "param" entry becomes an empty string.
            val param = map["param"] as String? ?: ""
            CXLogUtil.d(TAG, param)
            fragment.arguments?.putString("param", param)
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, CxjOrderComplaintFragment::class.java.name)
                    .commitAllowingStateLoss()

        }

    }

}
