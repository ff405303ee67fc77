package com.dravotix.cxj.repository.remote.model.request

/**
 * 车况预检报告申报
 */
data class VelExamReportDeclareRequestModel(
  val assetId:Int,
  val orderId:Int,
  val checkIds:List<Int>,
  val mileage:String
)
