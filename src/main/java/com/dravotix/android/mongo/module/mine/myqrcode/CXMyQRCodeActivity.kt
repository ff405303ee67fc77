/*
 * Opens the "my QR code" screen after a login check and hosts the QR code fragment inside the
 * window content. goTo asks QuickLoginActivity.ensureLogin to confirm a login, and only its
 * success callback starts this activity with a bottom slide-in animation; the failure callback
 * does nothing. finish plays a matching slide-out animation. onCreate turns off swipe-back, tints
 * the status bar and adds the fragment once.
 */
package com.dravotix.android.mongo.module.mine.myqrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.base.CXJBaseActivity

class CXMyQRCodeActivity : CXJBaseActivity() {

    companion object {
        @JvmField
        val TAG = "cx_mine_${CXMyQRCodeActivity::class.java.simpleName}"

        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?) {
            QuickLoginActivity.ensureLogin(activity, object : CXCacheManager.Call<Long, Any?> {
                override fun onFailure(requestCode: Long, failureObject: Any?) {}

                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    activity?.apply {
                        startActivity(Intent(activity, CXMyQRCodeActivity::class.java))
                        // Passing 0 as the exit animation leaves the calling activity still while
                        // this one slides in from the bottom.
                        overridePendingTransition(R.anim.cx_slide_in_bottom, 0)
                    }
                }
            })
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this slide-out replaces the default close transition.
        overridePendingTransition(0, R.anim.cx_slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swipe-back is turned off before the base onCreate runs.
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            barColor("#009ADE")
            statusBarDarkFont(false)
            fitsSystemWindows(true)
        }.init()

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate; commitAllowingStateLoss
        // does not throw if state was already saved.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(android.R.id.content, CXMyQRCodeFragment(), CXMyQRCodeFragment::class.java.name)
            commitAllowingStateLoss()
        }
    }
}
