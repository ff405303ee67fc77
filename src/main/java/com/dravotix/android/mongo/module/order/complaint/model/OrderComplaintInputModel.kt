/*
 * Mutable holder for the data a complaint about an order carries, with empty or null defaults so
 * it can be filled field by field.
 */
package com.dravotix.android.mongo.module.order.complaint.model

import com.dravotix.cxj.repository.remote.model.request.OrderEvalItemRatingData

data class OrderComplaintInputModel(
    var mobile: String = "",
    var detailList: MutableList<OrderEvalItemRatingData>? = null,
    var storeId: String = "",
    var orderNo: String = ""
)
