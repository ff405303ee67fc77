package com.dravotix.cxj.repository.remote.model.request

/**
 *   获取 im 群组/聊天室ID请求模型
 */
data class IMGroupIdRequestModel(
        //客户账号
        val identifierUser: String,
        //门店ID/经销商ID
        val storeId: String,
        //门店类型(1-门店,2-经销商)
        val sourceType: Int,
        //群聊类型(1-群聊,2-聊天室)
        val groupType: Int
)
