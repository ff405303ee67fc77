/*
 * Contract for a deploy client: update checks and apply attempts, each with an optional callback,
 * clearAll, and a root directory.
 */
package com.dravotix.android.deploy.client

import com.dravotix.android.deploy.model.CXIDeployCheckUpdateCallback
import java.io.File

interface CXIDeployClient {
    fun checkUpdate()
    fun checkUpdate(checkUpdateCallback: CXIDeployCheckUpdateCallback?)
    fun tryApply()
    fun tryApply(applyCallback: ((Boolean) -> Unit)?)
    fun clearAll()
    fun getRootDir(): File
}
