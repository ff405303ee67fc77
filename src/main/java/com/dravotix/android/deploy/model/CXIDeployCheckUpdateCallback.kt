package com.dravotix.android.deploy.model

/** What a bundle update check reports to the page that waits for it. */
interface CXIDeployCheckUpdateCallback {
    /** True to stop before [onStartSuccess] (the caller then handles the result itself). */
    fun isInterceptBeforeOnStartSuccess(isFirstPage: Boolean, checkSuccess: Boolean, isHaveNewVersion: Boolean, applySuccess: Boolean): Boolean

    fun onStartFailure(isForceUpgrade: Boolean)

    fun onStartSuccess()
}
