/*
 * Carries one order's overall score, remark, pictures and per-item ratings; both lists are mutable
 * ArrayLists.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.util.ArrayList

data class OrderEvalData(
    val assessScore: Int,
    val assessRemark: String,
    val orderNo: String,
    val pictures: ArrayList<String>,
    val detailList: ArrayList<OrderEvalItemRatingData>
)
