package com.dravotix.cxj.repository.remote.model.request

/**
 *   同步IM账号请求模型
 */
data class ImportIMAccountRequestModel(
        //客户账号
        val identifierUser: String,
        //昵称
        val nickName: String,
        //头像URL
        val faceUrl: String
)
