package com.dravotix.cxj.repository.remote.model.response.order

/**
 * 售后问题依据
 */
data class CxjOrderIssue(
    val code: String = "",
    val message: String = "",
    var selected: Boolean = false
)
