/*
 * Request model that pairs an asset id with an order id; both are required.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelExamReportRequestModel(
  val assetId:Int,
  val orderId:Int
)
