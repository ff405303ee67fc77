package com.dravotix.android.deploy.model

/**
 * Bundle信息类
 * @param version Bundle版本号
 * @param checksum Bundle file checksum
 * @param indexName Bundle入口文件
 */
data class CXBundleInfo(val version: Int,
                        val checksum: String = "",
                        val indexName: String = "index.android.bundle")
