package com.dravotix.android.deploy

import android.app.Activity
import com.dravotix.android.deploy.client.CXIDeployClient
import com.dravotix.android.deploy.model.CXIDeployCheckUpdateCallback

/**
 * Runs a deploy client's update check for a page: the client's answer reaches [callback] on the main thread
 * while the page is alive, and each successful start is counted in [startedCount].
 */
class CXDeployManager(val client: CXIDeployClient) {

    val TAG = "cx_deploy"

    var startedCount = 0

    fun checkUpdate(activity: Activity?, callback: CXIDeployCheckUpdateCallback) =
        client.checkUpdate(CXDeployManagerOnCreateCallback(this, callback, activity))
}
