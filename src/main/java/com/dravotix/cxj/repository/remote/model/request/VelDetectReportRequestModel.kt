/*
 * Request model holding a single required asset id as a non-null Int.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelDetectReportRequestModel(
  val assetId:Int
)
