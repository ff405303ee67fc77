package com.dravotix.cxj.repository.remote.model.request

/**
 * 检查资源更新响应体
 *
 * @param baseVersion     当前版本号
 * @param toVersion       最新版本号
 * @param downloadUrl     下载地址
 * @param bundleChecksum  校验值
 * @param isForceUpgrade  是否强制更新，默认0
 */
data class DeployCheckUpdateResponseModel(
    val baseVersion: Int?, val toVersion: Int?, val downloadUrl: String?,
    val bundleChecksum: String?, val isForceUpgrade: Int = 0
)
