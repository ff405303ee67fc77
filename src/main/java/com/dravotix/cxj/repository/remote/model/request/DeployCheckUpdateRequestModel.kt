package com.dravotix.cxj.repository.remote.model.request

/**
 * 检查资源更新请求体
 *
 * @param baseVer     当前版本号
 * @param platType    接入类型，默认1
 */
data class DeployCheckUpdateRequestModel(val baseVer: Int, val platType: Int = 1)
