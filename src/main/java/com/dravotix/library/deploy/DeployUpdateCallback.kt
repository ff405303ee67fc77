/*
 * Wraps a caller's update-check callback so start outcomes reach it only while the activity passes
 * CXValueUtil.isValid, and only on the Android main thread. The intercept query is forwarded
 * directly. Failure and success are scheduled through RxJava, and each success increments the
 * manager's startedCount.
 */
package com.dravotix.library.deploy

import android.app.Activity
import com.dravotix.android.deploy.model.CXIDeployCheckUpdateCallback
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXValueUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

internal class DeployUpdateCallback(val manager: CXDeployManager, val checkUpdateCallback: CXIDeployCheckUpdateCallback, val activity: Activity)
    : CXIDeployCheckUpdateCallback {

    /**
     * Answered synchronously by the wrapped callback, with no activity check and no thread switch.
     */
    override fun isInterceptBeforeOnStartSuccess(isFirstPage: Boolean, checkSuccess: Boolean, isHaveNewVersion: Boolean, applySuccess: Boolean): Boolean {
        return checkUpdateCallback.isInterceptBeforeOnStartSuccess(isFirstPage, checkSuccess, isHaveNewVersion, applySuccess)
    }

    override fun onStartFailure(isForceUpgrade: Boolean) {
        if (CXValueUtil.isValid(activity)) {
            // fromCallable defers the body until subscription, and subscribeOn(mainThread) runs it
            // on the main thread, so the wrapped callback runs there whichever thread reports the
            // failure.
            Observable.fromCallable {
                Unit.apply {
                    CXLogUtil.w(manager.TAG, "onStartFailure, current thread = ${Thread.currentThread().name}, startedCount=${manager.startedCount}")
                    checkUpdateCallback.onStartFailure(isForceUpgrade)
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        } else {
            CXLogUtil.e(manager.TAG, "activity is invalid, cancel onStartFailure")
        }
    }

    override fun onStartSuccess() {
        if (CXValueUtil.isValid(activity)) {
            Observable.fromCallable {
                Unit.apply {
                    // Incremented before logging, so the log shows the new count; for example, 0
                    // becomes 1 on the first success.
                    manager.startedCount = manager.startedCount + 1
                    CXLogUtil.w(manager.TAG, "onStartSuccess, current thread = ${Thread.currentThread().name}, startedCount=${manager.startedCount}")
                    checkUpdateCallback.onStartSuccess()
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        } else {
            CXLogUtil.e(manager.TAG, "activity is invalid, cancel onStartSuccess")
        }
    }
}
