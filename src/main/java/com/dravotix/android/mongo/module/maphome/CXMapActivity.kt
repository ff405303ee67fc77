/*
 * Hosts the map home screen: a fresh launch adds one map fragment over the whole content area,
 * tagged with its class name, while a recreation from saved state sends the user to the splash
 * screen and closes instead. Every resume re-runs device id setup, deep link handling and message
 * read-state sync.
 */
package com.dravotix.android.mongo.module.maphome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.deeplink.DLinkUtil
import com.dravotix.android.mongo.module.message.MUtils
import com.dravotix.android.mongo.module.splash.SplashActivity
import com.dravotix.cxj.library.base.CXJBaseActivity

class CXMapActivity : CXJBaseActivity() {

    companion object {

        const val TAG = "cx_CXMapActivity"

        @JvmStatic
        fun goTo(context: Context?) {
            // A null context makes this a no-op.
            context?.apply {
                startActivity(Intent(context, CXMapActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        enableSwipeBack = false

        super.onCreate(savedInstanceState)
        // 被系统回收后重建时，重新走启动页
        if (savedInstanceState != null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            // Returning here keeps the fragment from being added to an activity that is already
            // finishing.
            return
        }
        supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CXMapFragment(), CXMapFragment::class.java.name)
                .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        MongoApplication.getInstance().initClientBaseDeviceId()

        DLinkUtil.handleDLink(this)

        MUtils.syncMsgReadState()
    }

}
