/*
 * Wraps another update-check callback so that its start results reach it on the Android main
 * thread, and only while the given activity passes CXValueUtil.isValid. The intercept query is
 * passed straight through. Each start outcome is wrapped in an Observable that runs on the main
 * thread. It logs with the manager's TAG and startedCount, then calls the wrapped callback. A
 * success first increments the manager's shared startedCount, so only successes that reach a valid
 * activity are counted.
 */
package com.dravotix.android.deploy

import android.app.Activity
import com.dravotix.android.deploy.model.CXIDeployCheckUpdateCallback
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXValueUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 封装更新检查的回调
 */
class CXDeployManagerOnCreateCallback(deployManager: CXDeployManager,
                                      checkUpdateCallback: CXIDeployCheckUpdateCallback,
                                      activity: Activity?): CXIDeployCheckUpdateCallback {

    private val deployManager = deployManager
    private val checkUpdateCallback = checkUpdateCallback
    private val activity: Activity? = activity

    override fun isInterceptBeforeOnStartSuccess(isFirstPage: Boolean,
                                                 checkSuccess: Boolean,
                                                 isHaveNewVersion: Boolean,
                                                 applySuccess: Boolean): Boolean {
        return checkUpdateCallback.isInterceptBeforeOnStartSuccess(isFirstPage, checkSuccess, isHaveNewVersion, applySuccess)
    }

    override fun onStartFailure(isForceUpgrade: Boolean) {
        if (CXValueUtil.isValid(activity)) {
            // fromCallable holds back the work until subscribe(), and subscribeOn runs it on the
            // main thread whatever thread reported the failure.
            Observable
                .fromCallable{
                    CXLogUtil.w(deployManager.TAG, "onStartFailure, current thread = ${Thread.currentThread().name}, startedCount=${deployManager.startedCount}")
                    checkUpdateCallback.onStartFailure(isForceUpgrade)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } else {
            // When the activity is invalid, the wrapped callback is never told of the failure.
            CXLogUtil.e(deployManager.TAG, "activity is invalid, cancel onStartFailure")
        }
    }

    override fun onStartSuccess() {
        if (CXValueUtil.isValid(activity)) {
            Observable
                .fromCallable{
                    // This runs inside the callable, so the read and write happen on the main
                    // thread. It is skipped when the activity is invalid.
                    deployManager.startedCount = deployManager.startedCount + 1
                    CXLogUtil.w(deployManager.TAG, "onStartSuccess, current thread = ${Thread.currentThread().name}, startedCount=${deployManager.startedCount}")
                    checkUpdateCallback.onStartSuccess()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } else {
            CXLogUtil.e(deployManager.TAG, "activity is invalid, cancel onStartSuccess")
        }
    }
}
