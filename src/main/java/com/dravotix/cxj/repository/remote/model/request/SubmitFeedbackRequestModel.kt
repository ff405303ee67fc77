/*
 * Carries one feedback submission as string fields, pictures included.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * The last five fields are mutable and default to empty, so they may be set later.
 */
data class SubmitFeedbackRequestModel(
    val feedBackType: String,
    val feedBackContacts: String,
    val feedBackName: String,
    val feedBackContent: String,
    val pictures: String,
    var serviceName: String = "",//服务类型名称
    var question: String = "",//问题描述
    var questionCode: String = "",//问题描述code
    var storeId: String = "",//服务店id
    var orderCode: String = ""//服务单号
)
