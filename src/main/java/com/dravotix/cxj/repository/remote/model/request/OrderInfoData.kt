/*
 * Pairs an order number with its item ratings, reusing OrderEvalItemRatingData without the overall
 * score or remark.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.util.ArrayList

data class OrderInfoData(val orderNo: String, val detailList: ArrayList<OrderEvalItemRatingData>)
