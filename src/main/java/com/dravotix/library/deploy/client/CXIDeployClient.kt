/*
 * Defines a deploy client: a root directory, update checks and applying a new version, each with
 * an optional callback, plus clearing everything.
 */
package com.dravotix.library.deploy.client

import com.dravotix.android.deploy.model.CXIDeployCheckUpdateCallback
import java.io.File

interface CXIDeployClient {

    /**
     * 获取client的根路径
     */
    fun getRootDir(): File

    /**
     * 检测更新
     */
    fun checkUpdate()
    fun checkUpdate(checkUpdateCallback: CXIDeployCheckUpdateCallback?)
    /**
     * 尝试应用新版本
     */
    fun tryApply()
    fun tryApply(applyCallback: ((applySuccess: Boolean) -> Unit)?)

    fun clearAll()
}
