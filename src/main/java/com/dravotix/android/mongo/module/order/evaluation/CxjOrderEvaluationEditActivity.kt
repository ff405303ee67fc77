/*
 * Hosts the evaluation edit fragment on its own page and passes it the caller's param string. The
 * caller sends a HashMap extra whose key is this activity's simple class name.
 */
package com.dravotix.android.mongo.module.order.evaluation

import android.os.Bundle
import android.widget.FrameLayout

import com.dravotix.cxj.library.base.CXJBaseActivity
import com.dravotix.android.util.CXLogUtil

/**
 * @describe 订单评价填写页
 */
class CxjOrderEvaluationEditActivity : CXJBaseActivity() {
    val TAG = CxjOrderEvalConst.TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class already sees the value while its own
        // onCreate runs.
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        val layout = FrameLayout(this)
        setContentView(layout)
        // An absent extra gives null here, and then no fragment is added.
        val map = intent.getSerializableExtra(CxjOrderEvaluationEditActivity::class.java.simpleName) as HashMap<*, *>?
        if (map != null && savedInstanceState == null) {
            val fragment = CxjOrderEvaluationEditFragment()
            with(fragment) {
                arguments = Bundle()
                val param = (map["param"] ?: "") as String
                CXLogUtil.d(TAG, param)
                arguments?.putString("param", param)
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, fragment, CxjOrderEvaluationEditFragment::class.java.name)
                    .commitAllowingStateLoss()
        }
    }
}
