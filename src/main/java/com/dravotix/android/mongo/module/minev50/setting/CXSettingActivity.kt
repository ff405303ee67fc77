/*
 * Hosts CXSettingFragment on the screen. It reads a serializable map from the intent, stored under
 * this activity's simple class name, and passes its "param" entry to the fragment as an argument.
 * Without that extra, the screen shows only an empty FrameLayout.
 */
package com.dravotix.android.mongo.module.minev50.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.dravotix.cxj.library.base.CXJBaseActivity
import com.dravotix.android.util.CXLogUtil

class CXSettingActivity : CXJBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so the base activity sees swipe-back disabled
        // while it sets itself up.
        setEnableSwipeBack(false)
        super.onCreate(savedInstanceState)
        val rootView = FrameLayout(this)
        setContentView(rootView)
        val serializableExtra = intent.getSerializableExtra(javaClass.simpleName)
        if (null != serializableExtra) {
            val map = serializableExtra as HashMap<String, String>?
            val fragment = CXSettingFragment()
            fragment.arguments = Bundle()
            // A map without "param" yields an empty string, so the fragment always receives the
            // argument.
            val param = map!!["param"] ?: ""
            CXLogUtil.d(TAG, param)
            fragment.arguments?.putString("param", param)
            // The fragment goes into the window's content container, not rootView.
            // commitAllowingStateLoss lets the commit proceed even if state has already been
            // saved.
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }

    companion object {
        private val TAG = "cx_mine_" + CXSettingActivity.javaClass.simpleName
    }
}
