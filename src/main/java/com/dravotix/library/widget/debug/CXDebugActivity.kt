/*
 * Hosts CXDebugFragment in an activity and decides what the back key does from how many of the
 * app's activities are currently started. The fragment is added on first creation only. Back then
 * either leaves normally with a fade, launches the configured main activity, or brings the app to
 * the front.
 */
package com.dravotix.library.widget.debug

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.dravotix.library.R
import com.dravotix.android.app.CXBaseActivity
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXConfig
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil

open class CXDebugActivity : CXBaseActivity() {

    @VisibleForTesting
    val TAG = CXDebugActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the flag is already false while the base class
        // creates the activity.
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                CXDebugFragment(),
                CXDebugFragment::class.java.name
            )
            .commitAllowingStateLoss()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Started minus stopped counts the activities currently started, e.g. 3 started
                // and 1 stopped gives 2.
                val validActivityStartCount =
                    CXBaseApplication.activityStartedCount - CXBaseApplication.activityStoppedCount
                when {
                    validActivityStartCount > 1 -> {
                        val onBackPressed = super.onKeyDown(keyCode, event)
                        overridePendingTransition(R.anim.cx_fade_in, R.anim.cx_fade_out)
                        return onBackPressed
                    }

                    // This branch is reached when at most one activity has ever been started. The
                    // main activity is launched only if its class is configured, and the key still
                    // goes on to super.onKeyDown below.
                    CXBaseApplication.activityStartedCount <= 1 -> {
                        CXConfig.CLASS_ACTIVITY_MAIN?.let {
                            startActivity(Intent(this, it))
                            overridePendingTransition(R.anim.cx_fade_in, R.anim.cx_fade_out)
                        }
                    }

                    else -> CXSystemUtil.bringAppToFront(this)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        CXLogUtil.w(TAG, "onStart:$taskId, $this , isTaskRoot=$isTaskRoot")

        super.onStart()
    }
}
