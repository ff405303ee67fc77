package com.dravotix.cxj.repository.remote.model.request

/**
 *  运营反馈
 */
data class OperationReply(
    var operationReplyTime: String = "",
    var operationReplyText: String = ""
)
